/*
 * Builds the single Retrofit client when the process starts and exposes it and the two API proxies
 * as companion properties that activities and the preview's download read directly. Being
 * lateinit, they throw if read before onCreate has run.
 */
package app.duvarkagit.wallpapermlbb3dparallax

import android.app.Application
import app.data.remote.api.AdsApi
import app.data.remote.api.PhotoApi
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Creates the app's Retrofit instance for the backend at R.string.base_url, and its APIs. */
class WallpaperApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The call adapter subscribes every API call on the io scheduler, so callers only choose
        // the thread they observe on.
        retrofit = Retrofit.Builder()
            .baseUrl(getString(R.string.base_url))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        adsApi = retrofit.create(AdsApi::class.java)
        photoApi = retrofit.create(PhotoApi::class.java)
    }

    companion object {
        lateinit var retrofit: Retrofit
        lateinit var adsApi: AdsApi
        lateinit var photoApi: PhotoApi
    }
}
