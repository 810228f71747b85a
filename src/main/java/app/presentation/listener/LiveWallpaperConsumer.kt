/*
 * Receives a wallpaper path and sends the user to set this app's live wallpaper. It first clears
 * the current wallpaper. It then opens the system preview for LiveWallpaperService. If no activity
 * handles that intent, it falls back to the generic live wallpaper chooser, and if that also fails
 * it shows a toast.
 */
package app.presentation.listener

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.widget.Toast
import app.duvarkagit.wallpapermlbb3dparallax.R
import app.duvarkagit.wallpapermlbb3dparallax.parallax.LiveWallpaperService
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.PreviewParallaxActivity
import io.reactivex.functions.Consumer
import java.io.IOException

class LiveWallpaperConsumer(val owner: PreviewParallaxActivity.ApplyClickListener.FileReadyCallback): Consumer<String> {
    override fun accept(wallpaperPath: String) {

        val  wallpaperManager = WallpaperManager.getInstance(owner.parent.activity.applicationContext)

        try {
            // A failed clear is only logged, so the picker still opens.
            wallpaperManager.clear()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            owner.parent.activity.startActivity(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(
                        owner.parent.activity,
                        LiveWallpaperService::class.java
                    )
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

        } catch (e: ActivityNotFoundException) {
            // Devices without the direct preview activity get the full chooser, where the user
            // must select the wallpaper themselves.
            try {
                owner.parent.activity.startActivity(
                    Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e1: ActivityNotFoundException) {
                Toast.makeText(
                    owner.parent.activity,
                    R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
