// Stand-in for the ad mediation library's networks: no ad SDK is loaded; StartApp and FAN
// interstitials show a toast and close at once, and no AdMob interstitial is ever loaded.
package ads.mediation.core.network

import ads.mediation.core.AdTypeCallback
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

class AdNetworkManager(val activity: Activity) {
    private val preferences = Preferences(activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE))

    fun preferences() = preferences

    fun startApp() = StartApp(activity)

    fun admob() = Admob(activity)

    fun fan() = Fan(activity)

    class Preferences(val sharedPreferences: SharedPreferences) {
        fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()
    }

    class StartApp(val activity: Activity) {
        val startAppAd: Interstitial? = Interstitial("STARTAPP")
    }

    class Admob(val activity: Activity) {
        val interstitialAd: Interstitial? = null
    }

    class Fan(val activity: Activity) {
        fun showInterstitial(callback: AdTypeCallback) {
            Interstitial("FAN").show(activity)
            callback.onAdClosed()
        }
    }

    class Interstitial(val network: String) {
        fun show(activity: Activity) = Toast.makeText(activity, "$network interstitial", Toast.LENGTH_SHORT).show()

        fun showAd(listener: StartAppDisplayListener) {
            show(listener.startApp.activity)
            listener.adHidden()
        }
    }
}

class StartAppDisplayListener(val startApp: AdNetworkManager.StartApp, val callback: AdTypeCallback) {
    fun adHidden() = callback.onAdClosed()
}
