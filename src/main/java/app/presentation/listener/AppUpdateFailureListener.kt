package app.presentation.listener

import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SplashActivity
import com.google.android.play.core.tasks.OnFailureListener

class AppUpdateFailureListener(val splashActivity: SplashActivity): OnFailureListener {
    /**
     * A failed update check does not block startup; the app proceeds to main.
     */
    override fun onFailure(error: Exception) {
        SplashActivity.navigateToMain(splashActivity)
    }
}
