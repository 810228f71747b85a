// Stand-in for the ad networks' mediation library: placeholder banners, and interstitials that
// "show" as a toast and close at once. No real ad is loaded.
package ads.mediation.core

import ads.mediation.core.network.AdNetworkManager
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

interface AdCloseListener {
    fun onClosed()
}

/** Set from the ads JSON; networks[0] picks the network. */
object AdConfig {
    var networks: List<String> = listOf("STARTAPP")
    var clickInterval: Int = 3
}

object AdManager {
    var adManager: AdNetworkManager? = null
    var callback: AdCloseListener? = null

    fun showStartAppBanner(container: LinearLayoutCompat) = showBanner(container, "STARTAPP", Color.rgb(0, 90, 160))

    fun showAdmobBanner(container: LinearLayoutCompat) = showBanner(container, "ADMOB", Color.rgb(0, 120, 60))

    fun showFanBanner(container: LinearLayoutCompat) = showBanner(container, "FAN", Color.rgb(120, 40, 140))

    private fun showBanner(container: LinearLayoutCompat, network: String, color: Int) {
        container.addView(TextView(container.context).apply {
            text = "$network banner"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(color)
            minHeight = 120
        })
    }
}

/** Hands an interstitial's end, shown or failed, to the listener so navigation goes on. */
class AdResultCallback(val listener: AdCloseListener) {
    fun closed() = listener.onClosed()

    fun fail(network: String) = listener.onClosed()
}
