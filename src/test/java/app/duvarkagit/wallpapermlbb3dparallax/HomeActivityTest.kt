/*
 * Robolectric tests of Home, run after TestBackend.start. They cover the banner per configured
 * network, the tab pages and their photos, the preview launch, the settings click counter with
 * interstitials, the home button, the exit dialog and view-model cleanup. setUp resets
 * AdManager.adManager and AdConfig before every test, so ad state from one test cannot leak into
 * the next.
 */
package app.duvarkagit.wallpapermlbb3dparallax

import ads.mediation.core.AdConfig
import ads.mediation.core.AdManager
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.TabTitles
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.HomeActivity
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.PreviewParallaxActivity
import app.duvarkagit.wallpapermlbb3dparallax.presentation.main.SettingActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        AdManager.adManager = null
        AdConfig.networks = listOf("STARTAPP")
        AdConfig.clickInterval = 3
    }

    /**
     * Selects the page, then gives TestBackend.idleUntil a check that reads that page's rows and
     * holds once there is at least one, since photos arrive asynchronously. ViewPager2's first
     * child is its internal RecyclerView, and its holder stays null until that position is laid
     * out.
     */
    private fun photosOnPage(home: HomeActivity, position: Int): List<TextView> {
        home.viewPager.currentItem = position
        val pages = home.viewPager.getChildAt(0) as RecyclerView
        var rows = emptyList<TextView>()
        TestBackend.idleUntil {
            val page = pages.findViewHolderForAdapterPosition(position) as HomeActivity.PageHolder?
            rows = page?.photoList?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } } ?: emptyList()
            rows.isNotEmpty()
        }
        return rows
    }

    @Test
    fun showsBannerOfFirstNetwork() {
        // Each round puts one network first and another after it, and expects a single banner
        // labelled with the first. adManager is nulled before each round, as in setUp.
        for (network in listOf("STARTAPP", "ADMOB", "FAN")) {
            AdManager.adManager = null
            AdConfig.networks = listOf(network, "STARTAPP")
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val adLayout = home.adLayout!!
            assertEquals(1, adLayout.childCount)
            assertEquals("$network banner", (adLayout.getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun tabsListPhotosOfTheirKeysAndTapOpensPreview() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(TabTitles.tabTitles.toList(), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Maps each key to the ids it is expected to list; each row must read "Photo " followed by
        // its id.
        val expected = mapOf("Popular" to listOf("1", "2"), "Latest" to listOf("3"), "Abstract" to listOf("4", "5"))
        for ((position, title) in TabTitles.tabTitles.withIndex()) {
            assertEquals(expected[title]!!.map { "Photo $it" }, photosOnPage(home, position).map { it.text.toString() })
        }
        // The second row of the third tab is photo 5 of Abstract, so its preview must carry path
        // images/5.png and id 5.
        photosOnPage(home, 2)[1].performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(PreviewParallaxActivity::class.java.name, preview.component!!.className)
        assertEquals("images/5.png", preview.getStringExtra("path"))
        assertEquals("5", preview.getStringExtra("id"))
        // The Abstract key must still report two photos after the tap.
        assertEquals(2, WallpaperApplication.photoApi.getPhotoCount("Abstract").blockingGet())
    }

    @Test
    fun settingsClicksShowInterstitialEveryIntervalAndOpenSettings() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val preferences = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // The stored click count is preset to each of 0 to 6 before a tap. With clickInterval 3
        // from setUp, a toast is expected exactly when the preset is a multiple of 3 (0, 3 and 6).
        // Every tap must start SettingActivity and raise the count by one.
        for (count in 0..6) {
            preferences.edit().putInt("page_clicked_counted", count).commit()
            val toasts = ShadowToast.shownToastCount()
            home.findViewById<TextView>(R.id.settingButton)!!.performClick()
            assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertEquals(if (count % 3 == 0) toasts + 1 else toasts, ShadowToast.shownToastCount())
            assertEquals(count + 1, preferences.getInt("page_clicked_counted", -1))
        }
    }

    @Test
    fun admobInterstitialFailureStillOpensSettings() {
        // Configures a single network whose interstitial the test expects to fail; settings must
        // still open, with no toast.
        AdConfig.networks = listOf("ADMOB")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TextView>(R.id.settingButton)!!.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun homeClickShowsFirstTabAndBackDialogFinishes() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.viewPager.currentItem = 2
        home.findViewById<TextView>(R.id.homeButton)!!.performClick()
        assertEquals(0, home.viewPager.currentItem)
        // Back alone must not finish the activity; only the dialog's exit button does, and it also
        // closes the dialog.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.exitButton)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(home.isFinishing)
    }

    @Test
    fun destroyingHomeClearsViewModelSubscriptions() {
        // Keeps the controller so the lifecycle can be driven to destroy. Loading a page first
        // guarantees there is a subscription to clear, and afterwards the view model's disposables
        // must be disposed.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val viewModel = controller.get().viewModel
        photosOnPage(controller.get(), 0)
        assertTrue(viewModel.disposables.size() > 0)
        controller.pause().stop().destroy()
        assertTrue(viewModel.disposables.isDisposed)
    }
}
