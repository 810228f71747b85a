/*
 * start takes the port from the app's base_url resource, starts the server once and parks a closer
 * for it under a system property. Later calls see that property and return at once. stop takes the
 * closer out and closes it, so start can run again. idleUntil sleeps and drains the main looper in
 * turns until its condition holds.
 */
package app.duvarkagit.wallpapermlbb3dparallax

import android.os.Looper
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

/** Runs the backend stand-in from stubs/server at the app's base_url, and waits on the app's threads. */
object TestBackend {
    // Kept in the system properties, which every Robolectric sandbox of the run shares.
    private const val KEY = "test.backend"

    fun start() {
        if (System.getProperties()[KEY] != null) return
        // A base_url with no explicit port gives -1 here, and the server can't bind that.
        val port = URI(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port
        val server = BackendServer.start(File("stubs/server"), port)
        System.getProperties()[KEY] = AutoCloseable { server.stop() }
    }

    fun stop() {
        (System.getProperties().remove(KEY) as AutoCloseable?)?.close()
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
