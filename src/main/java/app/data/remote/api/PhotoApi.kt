/*
 * Retrofit endpoints for wallpaper photos: a lookup by path and id that may come back empty, a
 * photo count for a key, and a stream of photo lists for a key.
 */
package app.data.remote.api

import app.duvarkagit.wallpapermlbb3dparallax.domain.Photo
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PhotoApi {
    @GET("photo")
    fun getPhoto(@Query("path") path: String, @Query("id") id: String): Maybe<List<Photo>>

    @GET("count")
    fun getPhotoCount(@Query("key") key: String): Single<Int>

    @GET("photos")
    fun observePhotos(@Query("key") key: String): Flowable<List<Photo>>
}
