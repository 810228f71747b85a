/*
 * When the app update check fails, the splash screen goes straight on to the main screen.
 */
package app.presentation.listener

import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SplashActivity
import app.tasks.dispatch.OnFailureListener

class AppUpdateFailureListener(val splashActivity: SplashActivity): OnFailureListener {
    override fun onFailure(error: Exception) {
        SplashActivity.navigateToMain(splashActivity)
    }
}
