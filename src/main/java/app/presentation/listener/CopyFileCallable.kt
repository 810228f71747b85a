/*
 * Copies a chosen file into the app's internal storage as custom_wallpaper and returns the copy's
 * absolute path. Every call overwrites that same file, so only the latest copy is kept.
 */
package app.presentation.listener

import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.PreviewParallaxActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Callable

class CopyFileCallable(val owner: PreviewParallaxActivity.ApplyClickListener.FileReadyCallback, val sourceFile: File): Callable<String> {
    override fun call(): String {
        val internalStorageDir = owner.parent.activity.filesDir
        val output : File = File(internalStorageDir, "custom_wallpaper")
        // Opened outside the try, so a missing source throws its own exception unwrapped instead
        // of as IllegalArgumentException.
        val inputStream = FileInputStream(sourceFile)
        var outputStream: FileOutputStream? = null

        return try {
            outputStream = FileOutputStream(output)
            val buf = ByteArray(1024)
            var len: Int

            // read returns -1 at end of file, which ends the loop; an empty source yields an empty
            // copy.
            while (inputStream.read(buf).also { len = it } > 0) {
                outputStream.write(buf, 0, len)
            }

            outputStream.close()
            inputStream.close()
            output.absolutePath
        } catch (error: Throwable) {
            outputStream?.close()
            inputStream.close()
            throw IllegalArgumentException(error)
        }
    }
}
