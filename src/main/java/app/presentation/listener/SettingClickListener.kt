/*
 * Opens the settings screen from home, subject to the interstitial click counter. Navigation runs
 * in onClosed, which showInterstitial calls directly on clicks that show no ad.
 */
package app.presentation.listener

import ads.mediation.core.AdCloseListener
import android.view.View
import app.duvarkagit.wallpapermlbb3dparallax.R
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.HomeActivity
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SettingActivity
import app.presentation.base.AdActivity
import org.jetbrains.anko.internals.AnkoInternals

class SettingClickListener(val homeActivity: HomeActivity): View.OnClickListener {
    override fun onClick(view: View) {
        val adCallback = object : AdCloseListener {
            override fun onClosed() { with(homeActivity) {
                // Starts SettingActivity with no extras, sliding it in from the right.
                AnkoInternals.internalStartActivity(this, SettingActivity::class.java, emptyArray())
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            }
        }
        AdActivity.showInterstitial(homeActivity, adCallback, false)
    }

}
