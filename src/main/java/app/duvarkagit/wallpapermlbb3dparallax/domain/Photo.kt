package app.duvarkagit.wallpapermlbb3dparallax.domain

/** A photo as the backend lists it; path is the image's path on the server. */
data class Photo(val id: String, val path: String)
