/*
 * Click handler that forwards any click to HomeActivity.onHomeClick for the given activity.
 */
package app.presentation.listener

import android.view.View
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.HomeActivity

class HomeClickListener(val homeActivity: HomeActivity): View.OnClickListener {
    override fun onClick(v: View) {
        HomeActivity.onHomeClick(homeActivity)
    }
}
