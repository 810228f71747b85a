package app.data.remote.api

import app.duvarkagit.wallpapermlbb3dparallax.domain.Photo
import g.a.c
import g.a.j_2
import g.a.n_2

/**
 * Photo lookups by path and id, a count, and a per-key stream.
 */
interface PhotoApi {
    fun getPhoto(path: String, id: String): j_2<List<Photo>>

    fun getPhotoCount(key: String): n_2<Int>

    fun observePhotos(key: String): c<List<Photo>>
}
