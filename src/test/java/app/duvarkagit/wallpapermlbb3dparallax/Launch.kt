/*
 * Builds the launcher activity found through the package manager and puts it through full setup.
 * It then polls for up to three seconds, idling the main looper every 50 ms, for the next started
 * activity, and repeats with that intent. The walk ends when an activity starts nothing within its
 * window.
 */
package app.duvarkagit.wallpapermlbb3dparallax

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test (the name does not end in Test): starts the backend stand-in and the launcher activity,
 * follows each activity that it starts, and prints every screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity answers the launcher intent.
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        var intent: Intent? = launcher.setClassName(app, info.name)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            var next: Intent? = null
            val end = System.currentTimeMillis() + 3_000
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                // Idling the main looper lets posted work, such as callbacks observed on the main
                // thread, run before the check.
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
            }
            println("== ${cls.simpleName}")
            // The screen is printed after the wait, so it includes texts set by callbacks that
            // arrived during it.
            print(activity.window.decorView)
            intent = next
        }
    }

    private fun print(view: View) {
        // A hidden view skips its whole subtree. Only non-empty TextView texts are printed, depth
        // first.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
