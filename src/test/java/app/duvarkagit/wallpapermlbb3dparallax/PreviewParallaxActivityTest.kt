/*
 * Robolectric tests of the Apply flow and the live wallpaper engine. After applyPhoto returns, the
 * tests compare the copied bytes with the server stub image, check which launch action was used,
 * and check a pixel the engine drew.
 */
package app.duvarkagit.wallpapermlbb3dparallax

import ads.mediation.core.AdManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.SurfaceHolder
import android.widget.Button
import android.widget.ImageView
import app.duvarkagit.wallpapermlbb3dparallax.parallax.LiveWallpaperService
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.PreviewParallaxActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PreviewParallaxActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Apply writes this file and LiveWallpaperService reads it; both use filesDir and this name.
     */
    private val wallpaper = File(app.filesDir, "custom_wallpaper")

    @Before
    fun setUp() {
        TestBackend.start()
        AdManager.adManager = null
    }

    /** Opens the preview of photo 3 as Home does, waits until it shows the photo, and taps Apply. */
    private fun applyPhoto(): PreviewParallaxActivity {
        val intent = Intent(app, PreviewParallaxActivity::class.java).putExtra("path", "images/3.png").putExtra("id", "3")
        val preview = Robolectric.buildActivity(PreviewParallaxActivity::class.java, intent).setup().get()
        TestBackend.idleUntil { preview.findViewById<ImageView>(R.id.previewImage)!!.drawable != null }
        preview.findViewById<Button>(R.id.applyButton)!!.performClick()
        // Stops on either outcome: success leaves the file and a started activity, and the last
        // fallback shows a toast. && binds tighter than ||.
        TestBackend.idleUntil { wallpaper.exists() && shadowOf(app).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0 }
        return preview
    }

    @Test
    fun applyCopiesPhotoAndOpensLiveWallpaperPicker() {
        applyPhoto()
        // The copy must match the stub image byte for byte, read from stubs/server relative to the
        // working directory.
        assertArrayEquals(File("stubs/server/images/3.png").readBytes(), wallpaper.readBytes())
        val started = shadowOf(app).nextStartedActivity
        // With activity checks off, the first attempt succeeds: the change-live-wallpaper action
        // naming LiveWallpaperService.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.action)
        assertEquals(ComponentName(app, LiveWallpaperService::class.java),
            started.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }

    @Test
    fun applyFallsBackToChooserThenToToast() {
        // Makes Robolectric reject intents that no activity resolves, so the change action fails
        // and the flow must fall back to the chooser action, which resolves to the entry
        // registered here.
        shadowOf(app).checkActivities(true)
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "chooser"; name = "Chooser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser)
        applyPhoto()
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app).nextStartedActivity.action)

        // Removing the chooser leaves nothing resolvable, so this round must end in the toast and
        // start no activity.
        shadowOf(app.packageManager).removeResolveInfosForIntent(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), "chooser")
        wallpaper.delete()
        applyPhoto()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.toast_failed_launch_wallpaper_chooser), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Native graphics mode is needed so that drawBitmap actually writes pixels into the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun engineDrawsTheWallpaperFile() {
        // Puts stub image 1 where the engine decodes from, replacing any earlier file.
        File("stubs/server/images/1.png").copyTo(wallpaper, overwrite = true)
        val screen = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)
        // This proxy SurfaceHolder hands lockCanvas a Canvas over the 40x80 bitmap and returns
        // null for every other method, unlockCanvasAndPost included, so the drawing stays in the
        // bitmap.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "lockCanvas") Canvas(screen) else null
        } as SurfaceHolder
        val engine = Robolectric.setupService(LiveWallpaperService::class.java).onCreateEngine()
        engine.onSurfaceCreated(holder)
        // onSurfaceChanged triggers the draw. The centre pixel must then have the colour expected
        // from image 1 after cover scaling and centring.
        engine.onSurfaceChanged(holder, 0, screen.width, screen.height)
        assertEquals(Color.rgb(200, 40, 40), screen.getPixel(20, 40))
    }
}
