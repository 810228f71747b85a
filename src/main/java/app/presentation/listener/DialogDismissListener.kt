/*
 * Click handler that dismisses the given dialog and then finishes the home activity.
 */
package app.presentation.listener

import android.app.Dialog
import android.view.View
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.HomeActivity

class DialogDismissListener(val homeActivity: HomeActivity, val dialog: Dialog): View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        homeActivity.finish()
    }
}
