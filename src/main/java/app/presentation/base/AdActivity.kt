package app.presentation.base

import ads.mediation.core.AdCloseListener
import ads.mediation.core.AdConfig
import ads.mediation.core.AdManager
import ads.mediation.core.AdResultCallback
import ads.mediation.core.AdTypeCallback
import ads.mediation.core.network.AdNetworkManager
import ads.mediation.core.network.StartAppDisplayListener
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import app.duvarkagit.wallpapermlbb3dparallax.R

/**
 * Base activity that inflates the subclass layout and fills its adLayout container with a banner
 * from the first configured network.
 */
abstract class AdActivity: AppCompatActivity() {

    abstract fun getLayoutId(): Int

    var adLayout: LinearLayoutCompat?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before findViewById, or adLayout stays null and no banner is shown.
        setContentView(getLayoutId())
        ProgressDialog(this)
        adLayout = findViewById(R.id.adLayout)
        adLayout?.let {
            // The shared manager is created on the first activity that has an ad container.
            if(AdManager.adManager == null) {
                AdManager.adManager = AdNetworkManager(this)
            }
            val adInstance = AdManager
            if(AdManager.adManager != null) {
                // Only networks[0] is consulted, so it needs at least one entry; an unrecognised
                // name shows no banner.
                when(AdConfig.networks[0]) {
                    "STARTAPP" -> adInstance.showStartAppBanner(it)
                    "ADMOB" -> adInstance.showAdmobBanner(it)
                    "FAN" -> adInstance.showFanBanner(it)
                }
            } else {
                AdManager.adManager = AdNetworkManager(this)
            }
        }
    }

    companion object {
        /**
         * callBack runs when the ad closes or, on a skipped click, right away.
         */
        fun showInterstitial(activity: AdActivity,callBack: AdCloseListener, force: Boolean = false) {
            val callbackResult = AdResultCallback(callBack)
            AdManager.callback = callBack
            var doThis = AdManager.adManager
            if(doThis != null) {
                doThis = AdManager.adManager!!
                // Unless forced, an interstitial is shown only on every clickInterval-th click
                var notClickedCount = true
                if(!force) {
                    val syncTheCount = doThis.preferences().sharedPreferences.getInt("page_clicked_counted", 0)
                    // With clickInterval 3, stored counts 0, 3 and 6 show an ad, while 1, 2, 4 and
                    // 5 skip it.
                    val clickCount = syncTheCount % AdConfig.clickInterval
                    notClickedCount = clickCount == 0
                }
                if(notClickedCount) {
                    // The count is raised before showing, so the next click falls off the
                    // interval.
                    val incrementCount = AdManager.adManager!!.preferences().sharedPreferences.getInt("page_clicked_counted", 0) + 1
                    val c = AdManager.adManager!!.preferences()
                    c.putInt("page_clicked_counted", incrementCount)
                    when(AdConfig.networks[0]) {
                        "STARTAPP" -> {
                            val c = AdManager.adManager!!.startApp()
                            val callbackType = AdTypeCallback(2, callbackResult)
                            c.startAppAd?.showAd(StartAppDisplayListener(c, callbackType))
                        }
                        "ADMOB" -> {
                            val a = AdManager.adManager!!.admob()
                            // With no loaded AdMob interstitial, failure is reported through
                            // callbackResult instead.
                            a.interstitialAd?.show(a.activity)
                                ?: callbackResult.fail("ADMOB")
                        }
                        "FAN" -> {
                            val b = AdManager.adManager!!.fan()
                            b.showInterstitial(AdTypeCallback(1, callbackResult))
                        }
                    }
                } else {
                    // Skipped clicks still advance the counter so the interval keeps cycling.
                    callBack.onClosed()
                    val counted = AdManager.adManager!!.preferences().sharedPreferences.getInt("page_clicked_counted", 0)
                    val incremented = counted + 1
                    val c = AdManager.adManager!!.preferences()
                    c.putInt("page_clicked_counted", incremented)
                }
            } else {
                // With no manager yet, this call shows nothing and does not invoke callBack.
                AdManager.adManager = AdNetworkManager(activity)
            }
        }
    }
}
