/*
 * At launch, loads this package's ads settings into AdConfig. Then, whether that load succeeds or
 * fails, it asks AppUpdateManager for update info, whose success and failure listeners receive
 * this activity and carry on from there. A result for updateRequestCode leads to Home through
 * navigateToMain, which also finishes the splash, so back does not return to it.
 */
package app.duvarkagit.wallpapermlbb3dparallax.presentation.main

import ads.mediation.core.AdConfig
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.duvarkagit.wallpapermlbb3dparallax.R
import app.duvarkagit.wallpapermlbb3dparallax.WallpaperApplication
import app.presentation.listener.AppUpdateFailureListener
import app.presentation.listener.AppUpdateSuccessListener
import com.google.android.play.core.appupdate.AppUpdateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/** Takes the ads configuration from the backend, then checks for an app update before Home. */
class SplashActivity : AppCompatActivity() {

    val updateRequestCode = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        WallpaperApplication.adsApi.getAdsJson(packageName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ads ->
                AdConfig.networks = ads.networks
                AdConfig.clickInterval = ads.clickInterval
                checkForUpdate()
            }, { error ->
                Timber.e(error)
                // On failure AdConfig keeps the values it already had, as the test with the
                // backend stopped expects.
                checkForUpdate()
            })
    }

    private fun checkForUpdate() {
        val appUpdateManager = AppUpdateManager(this)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(AppUpdateSuccessListener(this, appUpdateManager))
            .addOnFailureListener(AppUpdateFailureListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for this request, including a cancelled update, goes on to Home.
        if (requestCode == updateRequestCode) {
            navigateToMain(this)
        }
    }

    companion object {
        fun navigateToMain(activity: SplashActivity) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        }
    }
}
