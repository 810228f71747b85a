/*
 * Handles a successful update check from the splash screen by either launching the update flow
 * through an intent sender or moving on to the main screen.
 */
package app.presentation.listener

import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SplashActivity
import app.tasks.dispatch.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions

class AppUpdateSuccessListener(val splashActivity: SplashActivity, val appUpdateManager: AppUpdateManager): OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        // Only state 2 with an allowed flow starts the update flow; anything else continues to the main screen.
        if(appUpdateInfo.updateAvailability() == 2) {
            val updateOptions = AppUpdateOptions(1, false)
            // The same options are passed to getPendingIntent twice; this null check guards the
            // second call, whose intent sender is launched.
            if(appUpdateInfo.getPendingIntent(updateOptions) != null) {
                // The result comes back to SplashActivity under updateRequestCode, with no fill-in
                // intent, flags or options.
                splashActivity.startIntentSenderForResult(appUpdateInfo.getPendingIntent(updateOptions).intentSender,
                    splashActivity.updateRequestCode, null, 0, 0, 0, null)
            } else {
                SplashActivity.navigateToMain(splashActivity)
            }
        } else {
            SplashActivity.navigateToMain(splashActivity)
        }
    }

}
