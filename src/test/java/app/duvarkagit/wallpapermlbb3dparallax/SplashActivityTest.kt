/*
 * Robolectric tests of the splash's route to Home under different update answers from
 * AppUpdateManager, whose static fields the tests set, with the backend running or stopped.
 * tearDown restores those fields and restarts the backend, so later tests see the usual answers
 * and a running backend.
 */
package app.duvarkagit.wallpapermlbb3dparallax

import ads.mediation.core.AdConfig
import android.app.Activity
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.HomeActivity
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SplashActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        // Known AdConfig values are set before each test, so a test can tell whether the splash
        // replaced them.
        AdConfig.networks = listOf("STARTAPP")
        AdConfig.clickInterval = 3
    }

    @After
    fun tearDown() {
        AppUpdateManager.updateAvailability = 1
        AppUpdateManager.infoFailure = null
        AppUpdateManager.immediateUpdateAllowed = true
        TestBackend.start()
    }

    private fun assertOpensHome(splash: Activity) {
        TestBackend.idleUntil { splash.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoUpdateOpensHomeWithServersAdConfig() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertOpensHome(splash)
        // These values can only come from the ads response, since setUp set different ones.
        assertEquals(listOf("FAN", "STARTAPP", "ADMOB"), AdConfig.networks)
        assertEquals(4, AdConfig.clickInterval)
    }

    @Test
    fun availableUpdateStartsFlowThenHome() {
        AppUpdateManager.updateAvailability = 2
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The update flow must start with the activity's request code, and the splash must stay
        // unfinished until a result for that code arrives.
        TestBackend.idleUntil { shadowOf(splash).lastIntentSenderRequest != null }
        val request = shadowOf(splash).lastIntentSenderRequest
        assertEquals(splash.updateRequestCode, request.requestCode)
        assertTrue(!splash.isFinishing)
        shadowOf(splash).callOnActivityResult(splash.updateRequestCode, Activity.RESULT_OK, null)
        assertOpensHome(splash)
    }

    @Test
    fun availableUpdateWithoutAllowedFlowOpensHome() {
        AppUpdateManager.updateAvailability = 2
        // When an update is reported but the immediate flow is not allowed, the splash must go
        // straight to Home.
        AppUpdateManager.immediateUpdateAllowed = false
        assertOpensHome(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }

    @Test
    fun failedInfoAndFailedAdsLoadStillOpenHome() {
        // With the backend stopped and update info failing, both failure paths must still reach
        // Home and leave AdConfig as setUp set it.
        TestBackend.stop()
        AppUpdateManager.infoFailure = IllegalStateException("store unavailable")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertOpensHome(splash)
        assertEquals(listOf("STARTAPP"), AdConfig.networks)
        assertEquals(3, AdConfig.clickInterval)
    }
}
