/*
 * Supplies one ParallaxEngine per wallpaper instance. The engine decodes the wallpaper file once,
 * when its surface is created, and redraws whenever the surface size or the home-screen offset
 * changes. The kept horizontal offset decides which part of an overflowing image is visible.
 */
package app.duvarkagit.wallpapermlbb3dparallax.parallax

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/** Draws filesDir/custom_wallpaper, scaled to cover the screen and moved with the home screen's offsets. */
class LiveWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ParallaxEngine()

    inner class ParallaxEngine : Engine() {
        private var bitmap: Bitmap? = null
        // The image starts centred until the launcher reports an offset; 0 shows the image's left
        // edge and 1 its right edge.
        private var xOffset = 0.5f

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            bitmap = BitmapFactory.decodeFile(File(filesDir, "custom_wallpaper").path)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw(holder)
        }

        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float,
                                      xPixelOffset: Int, yPixelOffset: Int) {
            this.xOffset = xOffset
            draw(surfaceHolder)
        }

        private fun draw(holder: SurfaceHolder) {
            val image = bitmap ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                // The larger ratio makes the scaled image cover both sides. With a 40x80 canvas
                // and a 100x100 image, scale is max(0.4, 0.8) = 0.8, giving 80x80. Left is then
                // (40 - 80) * 0.5 = -20 at the centre offset, and top is 0.
                val scale = maxOf(canvas.width.toFloat() / image.width, canvas.height.toFloat() / image.height)
                val left = (canvas.width - image.width * scale) * xOffset
                val top = (canvas.height - image.height * scale) / 2
                canvas.drawBitmap(image, null, RectF(left, top, left + image.width * scale, top + image.height * scale), null)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
