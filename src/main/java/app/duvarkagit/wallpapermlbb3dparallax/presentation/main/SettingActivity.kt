/*
 * Shows the settings layout; all other behaviour comes from AdActivity.
 */
package app.duvarkagit.wallpapermlbb3dparallax.presentation.main

import app.duvarkagit.wallpapermlbb3dparallax.R
import app.presentation.base.AdActivity

class SettingActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_setting
}
