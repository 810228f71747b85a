package app.presentation.listener

import a.f.b.e.a.a.a_2
import a.f.b.e.a.a.b
import a.f.b.e.a.a.i_2
import a.f.b.e.a.a.j_2
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SplashActivity
import app.tasks.dispatch.OnSuccessListener

class AppUpdateSuccessListener(val splashActivity: SplashActivity, val appUpdateManager: b): OnSuccessListener<Any> {
    override fun onSuccess(t: Any) {
        val appUpdateInfo = t as a_2
        // Only state 2 with an allowed flow starts the update flow; anything else continues to the main screen.
        if((appUpdateInfo as i_2).c == 2) {
            val updateOptions = j_2(1, false)
            if(appUpdateInfo.a(updateOptions) != null) {
                // The result comes back through onActivityResult under updateRequestCode.
                splashActivity.startIntentSenderForResult(appUpdateInfo.a(updateOptions).intentSender,
                    splashActivity.updateRequestCode, null, 0, 0, 0, null)
            } else {
                SplashActivity.navigateToMain(splashActivity)
            }
        } else {
            SplashActivity.navigateToMain(splashActivity)
        }
    }

}
