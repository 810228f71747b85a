package app.duvarkagit.wallpapermlbb3dparallax.data.remote.response

/** The ads configuration that the backend gives for a key. */
data class AdsJsonResponse(val networks: List<String>, val clickInterval: Int)
