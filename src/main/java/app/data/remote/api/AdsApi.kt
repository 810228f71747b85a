package app.data.remote.api

import app.duvarkagit.wallpapermlbb3dparallax.data.remote.response.AdsJsonResponse
import g.a.n_2

/**
 * Remote endpoint returning the ads configuration for a given key.
 */
interface AdsApi {
    fun getAdsJson(key: String): n_2<AdsJsonResponse>
}
