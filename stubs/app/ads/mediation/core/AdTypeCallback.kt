// Stand-in for the ad mediation library: reports the end of an interstitial of one network type.
package ads.mediation.core

class AdTypeCallback(val type: Int, val result: AdResultCallback) {
    fun onAdClosed() = result.closed()
}
