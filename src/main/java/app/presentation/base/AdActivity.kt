/*
 * Base activity that inflates a subclass layout, shows a banner in its adLayout container, and
 * limits interstitial ads with a click counter. Both paths create the shared AdManager.adManager
 * if it is missing. Both pick the network from the first entry of AdConfig.networks. Only
 * STARTAPP, ADMOB and FAN are handled, and any other value shows nothing. The click count is
 * stored through the ad manager's preferences under page_clicked_counted, so every caller of
 * showInterstitial shares one counter.
 */
package app.presentation.base

import ads.mediation.core.AdCloseListener
import ads.mediation.core.AdConfig
import ads.mediation.core.AdManager
import ads.mediation.core.AdResultCallback
import ads.mediation.core.AdTypeCallback
import ads.mediation.core.network.AdNetworkManager
import ads.mediation.core.network.StartAppDisplayListener
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import app.duvarkagit.wallpapermlbb3dparallax.R

abstract class AdActivity: AppCompatActivity() {

    /**
     * Layout resource inflated in onCreate; a layout without a view with id adLayout gets no
     * banner.
     */
    abstract fun getLayoutId(): Int

    /**
     * Banner container found in onCreate; it stays null when the layout lacks it, and then all
     * banner setup is skipped.
     */
    var adLayout: LinearLayoutCompat?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before findViewById, or adLayout would always be null.
        setContentView(getLayoutId())
        adLayout = findViewById(R.id.adLayout)
        adLayout?.let {
            // The manager is kept in AdManager, so once created it is reused by later activities
            // and by showInterstitial.
            if(AdManager.adManager == null) {
                AdManager.adManager = AdNetworkManager(this)
            }
            if(AdManager.adManager != null) {
                when(AdConfig.networks[0]) {
                    "STARTAPP" -> AdManager.showStartAppBanner(it)
                    "ADMOB" -> AdManager.showAdmobBanner(it)
                    "FAN" -> AdManager.showFanBanner(it)
                }
            } else {
                AdManager.adManager = AdNetworkManager(this)
            }
        }
    }

    companion object {
        /**
         * Shows an interstitial on the first configured network, or skips it and calls
         * callBack.onClosed at once. The count is read before it is incremented, so with
         * clickInterval 3 the counts 0, 3 and 6 show ads while 1, 2, 4 and 5 skip. A forced show
         * still increments the count and so shifts that cycle. If no manager exists yet, one is
         * created and nothing else happens, so callBack is not called on that click.
         */
        fun showInterstitial(activity: AdActivity,callBack: AdCloseListener, force: Boolean = false) {
            val callbackResult = AdResultCallback(callBack)
            // AdManager.callback is overwritten on each call, so only the latest caller's listener
            // is kept there.
            AdManager.callback = callBack
            val adManager = AdManager.adManager
            if(adManager != null) {
                // Unless forced, an interstitial is shown only on every clickInterval-th click
                var showAd = true
                if(!force) {
                    val clickedCount = adManager.preferences().sharedPreferences.getInt("page_clicked_counted", 0)
                    showAd = clickedCount % AdConfig.clickInterval == 0
                }
                if(showAd) {
                    val incrementedCount = adManager.preferences().sharedPreferences.getInt("page_clicked_counted", 0) + 1
                    adManager.preferences().putInt("page_clicked_counted", incrementedCount)
                    when(AdConfig.networks[0]) {
                        "STARTAPP" -> {
                            val startApp = adManager.startApp()
                            val callbackType = AdTypeCallback(2, callbackResult)
                            startApp.startAppAd?.showAd(StartAppDisplayListener(startApp, callbackType))
                        }
                        "ADMOB" -> {
                            val admob = adManager.admob()
                            // When no interstitial is loaded, the result callback's fail path runs
                            // instead.
                            admob.interstitialAd?.show(admob.activity)
                                ?: callbackResult.fail("ADMOB")
                        }
                        "FAN" -> {
                            val fan = adManager.fan()
                            fan.showInterstitial(AdTypeCallback(1, callbackResult))
                        }
                    }
                } else {
                    // Skipped clicks close at once, so the caller's follow-up action still runs.
                    callBack.onClosed()
                    val counted = adManager.preferences().sharedPreferences.getInt("page_clicked_counted", 0)
                    val incremented = counted + 1
                    adManager.preferences().putInt("page_clicked_counted", incremented)
                }
            } else {
                AdManager.adManager = AdNetworkManager(activity)
            }
        }
    }
}
