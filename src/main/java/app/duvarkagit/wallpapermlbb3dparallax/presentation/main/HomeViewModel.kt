/*
 * Wraps the photo API for Home and keeps every subscription in the disposables inherited from
 * BaseViewModel, so they all end together with the view model.
 */
package app.duvarkagit.wallpapermlbb3dparallax.presentation.main

import app.duvarkagit.wallpapermlbb3dparallax.WallpaperApplication
import app.duvarkagit.wallpapermlbb3dparallax.domain.Photo
import app.presentation.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class HomeViewModel : BaseViewModel() {

    /** Delivers the photos of key on the main thread; the subscription ends when this is cleared. */
    fun observePhotos(key: String, onPhotos: (List<Photo>) -> Unit) {
        // Errors are only logged, so a failed load leaves the page empty and never calls onPhotos.
        disposables.add(WallpaperApplication.photoApi.observePhotos(key)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPhotos(it) }, { Timber.e(it) }))
    }
}
