/*
 * Looks up the photo for the path and id extras, downloads its image into the cache and shows it.
 * Apply downloads the same photo again and hands the file to FileReadyCallback. The listener
 * classes hold a reference back to their activity or parent instead of capturing it.
 */
package app.duvarkagit.wallpapermlbb3dparallax.presentation.main

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.duvarkagit.wallpapermlbb3dparallax.R
import app.duvarkagit.wallpapermlbb3dparallax.WallpaperApplication
import app.duvarkagit.wallpapermlbb3dparallax.domain.Photo
import app.presentation.base.AdActivity
import app.presentation.listener.CopyFileCallable
import app.presentation.listener.LiveWallpaperConsumer
import app.presentation.listener.RethrowingConsumer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.IOException

/** Shows the photo of the path and id it opens with; Apply sets it as the live wallpaper. */
class PreviewParallaxActivity : AdActivity() {

    /**
     * Stays null until the lookup returns a photo, and while it is null Apply does nothing.
     */
    var photo: Photo? = null

    override fun getLayoutId() = R.layout.activity_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.applyButton)!!.setOnClickListener(ApplyClickListener(this))
        // A missing extra throws here because of the !!. The lookup answers with a list, and only
        // its first photo is used; an empty list leaves photo null, so no image is shown.
        WallpaperApplication.photoApi.getPhoto(intent.getStringExtra("path")!!, intent.getStringExtra("id")!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ photos ->
                photo = photos.firstOrNull()
                photo?.let { downloadImage(it).subscribe({ file -> showImage(file) }, { error -> Timber.e(error) }) }
            }, { error -> Timber.e(error) })
    }

    private fun showImage(file: File) {
        findViewById<ImageView>(R.id.previewImage)!!.setImageBitmap(BitmapFactory.decodeFile(file.path))
    }

    /** Downloads the photo's image from the backend into cacheDir. */
    fun downloadImage(photo: Photo): Single<File> = Single.fromCallable {
        // The file is named after the last path segment, so images/3.png becomes cacheDir/3.png,
        // and a later download of the same path overwrites it.
        val file = File(cacheDir, photo.path.substringAfterLast('/'))
        // The path is resolved as a reference against the base URL, so a path without a leading
        // slash lands beneath the base's directory.
        val url = WallpaperApplication.retrofit.baseUrl().resolve(photo.path)!!
        // The call runs synchronously, and the io subscription keeps it off the main thread; use
        // closes the response even when the status check throws.
        WallpaperApplication.retrofit.callFactory().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
            file.outputStream().use { response.body()!!.byteStream().copyTo(it) }
        }
        file
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    class ApplyClickListener(val activity: PreviewParallaxActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val photo = activity.photo ?: return
            // Errors from this second download are only logged, so Apply then shows nothing.
            activity.downloadImage(photo).subscribe(FileReadyCallback(this), Consumer { error -> Timber.e(error) })
        }

        /** Copies the downloaded file into filesDir, then opens the live wallpaper picker. */
        class FileReadyCallback(val parent: ApplyClickListener) : Consumer<File> {
            override fun accept(file: File) {
                // The copy runs on io, and its result arrives on the main thread for
                // LiveWallpaperConsumer; failures go to RethrowingConsumer.
                Single.fromCallable(CopyFileCallable(this, file))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LiveWallpaperConsumer(this), RethrowingConsumer)
            }
        }
    }
}
