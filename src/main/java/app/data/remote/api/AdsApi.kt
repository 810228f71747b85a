/*
 * Retrofit endpoint that fetches the ads configuration JSON for a given key as one RxJava result.
 */
package app.data.remote.api

import app.duvarkagit.wallpapermlbb3dparallax.data.remote.response.AdsJsonResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface AdsApi {
    @GET("ads")
    fun getAdsJson(@Query("key") key: String): Single<AdsJsonResponse>
}
