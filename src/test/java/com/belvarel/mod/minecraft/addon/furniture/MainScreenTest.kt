/*
 * Drives the main screen: the tabs, each tab's list with native ads mixed in, and the ad confirm
 * dialog that leads to the preview. The tests open MainActivity through Host.main with config
 * values for ad placement and dialogs, then read the rows from the shown ModsFragment's adapter.
 * They also reach into LiveData observers and live thread names to check that lists and models
 * release what they hold. tearDown resets the ad flags and the host after each test.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base.NavigationTabs
import com.belvarel.mod.minecraft.addon.furniture.Host.app
import com.belvarel.mod.minecraft.addon.furniture.Host.eventNames
import com.belvarel.mod.minecraft.addon.furniture.Host.settle
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModsFragment
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModsViewModel
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** Main screen, mods list, ad confirm dialog. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Clears the ad load failure and the leave-app flag before the host reset, so neither carries
     * over to the next test.
     */
    @After
    fun tearDown() {
        MobileAds.failLoadsWith(null)
        MobileAds.leaveAppThroughAds(false)
        Host.tearDown()
    }

    /**
     * Null while another fragment is shown.
     */
    private fun list(main: MainActivity): ModsFragment? = Host.shown(main) as? ModsFragment

    /** The rows of the shown tab's list: an item's title, or "ad". */
    private fun rows(main: MainActivity): List<String> =
        (list(main)?.view?.findViewById<RecyclerView>(R.id.content_items)?.adapter as? ModsFragment.ModsAdapter)
            ?.items.orEmpty().map { it.jsonModItem?.title ?: "ad" }

    /** Whether the shown list's second row holds a native ad. */
    private fun adBound(main: MainActivity): Boolean = list(main)?.view?.findViewById<RecyclerView>(R.id.content_items)
        ?.getChildAt(1)?.findViewById<TextView>(R.id.ad_headline)?.text?.startsWith("Native ad") == true

    /** How many observers [data] holds. */
    private fun observerCount(data: LiveData<*>): Int =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()

    /** Live threads of the lists' background dispatchers. */
    private fun backgroundThreads(): Int = Thread.getAllStackTraces().keys.count { it.name == "FragmentBackground" && it.isAlive }

    /**
     * Checks the tab order, each tab's list and action bar title, and the banners set by config.
     * It also checks that lists left behind do not keep their background threads.
     */
    @Test
    fun tabsSwitchListsAndBannersFollowTheConfig() {
        // Counted before MainActivity starts, as the baseline for the final check.
        val threads = backgroundThreads()
        val main = Host.main("showTopBanner" to true, "showBottomBanner" to false)
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // The menu items follow NavigationTabs in order.
        assertEquals(NavigationTabs.tabs.map { it.second }, (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
        // The start tab shows "furniture_tab" content.
        assertTrue(settle { rows(main).firstOrNull() == "furniture_tab 0" })
        assertEquals(app.getString(R.string.title_furniture), main.supportActionBar!!.title.toString())

        tabs.selectedItemId = R.id.navigation_houses
        assertTrue(settle { rows(main).firstOrNull() == "furniture2_houses 0" })
        assertEquals(app.getString(R.string.title_houses), main.supportActionBar!!.title.toString())

        val top = main.findViewById<ViewGroup>(R.id.topBannerContainer)
        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(1, top.childCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottomBannerContainer).visibility)
        // single throws unless exactly one "orientation" event was logged.
        assertEquals("portrait", Host.events().single { it.first == "orientation" }.second.getString("value"))

        // A list left for another tab frees its thread: the start tab's and the shown tab's stay.
        for ((tab, first) in listOf(R.id.navigation_decocraft to "decocraft_tab 0", R.id.navigation_houses to "furniture2_houses 0")) {
            tabs.selectedItemId = tab
            // Waiting for the ad too means each list has finished loading before the next tab
            // switch.
            assertTrue(settle { rows(main).firstOrNull() == first && adBound(main) })
        }
        // The limit allows two more threads than the baseline: the start tab's list and the shown
        // tab's list.
        assertTrue(settle { backgroundThreads() <= threads + 2 })
    }

    /**
     * Checks where ads fall in the list, then that tapping an item goes through the confirm dialog
     * to the preview with the item's arguments.
     */
    @Test
    fun listPlacesAdsAndATapGoesThroughTheDialogToThePreview() {
        val main = Host.main("listAdFrequency" to 2, "maxAdsInList" to 3, "interstitialFreq" to 1)
        assertTrue(settle { rows(main).size == 5 })
        // With three items, these settings give two ads: one after the first item and one after
        // the last.
        assertEquals(listOf("furniture_tab 0", "ad", "furniture_tab 1", "furniture_tab 2", "ad"), rows(main))
        val view = list(main)!!.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.spinner).visibility)
        val items = view.findViewById<RecyclerView>(R.id.content_items)
        assertTrue(settle { adBound(main) })

        // Row 0 is an item, so tapping its picture opens the confirm dialog.
        items.getChildAt(0).findViewById<View>(R.id.picture).performClick()
        assertTrue(settle { ShadowAlertDialog.getLatestDialog() != null })
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        val confirm = dialog.findViewById<Button>(R.id.confirm_button)
        assertTrue(settle { dialog.findViewById<View>(R.id.button_container).visibility == View.VISIBLE })
        // The confirm button starts invisible while the container is shown, and appears later, so
        // it is awaited again before the click.
        assertEquals(View.INVISIBLE, confirm.visibility)
        assertTrue(dialog.findViewById<TextView>(R.id.ad_headline).text.startsWith("Native ad"))
        assertTrue(settle { confirm.visibility == View.VISIBLE })
        confirm.performClick()

        val nav = main.findNavController(R.id.nav_host_fragment)
        assertTrue(settle { nav.currentDestination?.id == R.id.navigation_preview })
        val args = nav.currentBackStackEntry!!.arguments!!
        // The arguments identify item 0 of the start tab.
        assertEquals(listOf("furniture_tab", "0", "furniture_tab 0"), listOf("collectionName", "itemId", "title").map { args.getString(it) })
        assertTrue("select_item" in eventNames())
        assertTrue(settle { !dialog.isShowing })
    }

    /**
     * Checks that when an interstitial leaves the app, the preview is opened exactly once.
     */
    @Test
    fun leavingTheAppThroughTheInterstitialOpensThePreviewOnce() {
        MobileAds.leaveAppThroughAds(true)
        val main = Host.main("showDialogInList" to false, "interstitialFreq" to 1)
        assertTrue(settle { adBound(main) })
        list(main)!!.requireView().findViewById<RecyclerView>(R.id.content_items).getChildAt(0).findViewById<View>(R.id.picture).performClick()
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertTrue(settle { nav.currentDestination?.id == R.id.navigation_preview })
        // An extra half second, so a second navigation would have time to happen before the check.
        settle(millis = 500)
        assertEquals(R.id.navigation_preview, nav.currentDestination?.id)
        // The preview sits right above the furniture list, so it was pushed only once.
        assertEquals(R.id.navigation_furniture, nav.previousBackStackEntry!!.destination.id)
    }

    /**
     * Checks the ad-and-item pattern a model builds, that it stops observing the config once
     * cleared, and that an unknown collection throws.
     */
    @Test
    fun adsGoAfterEveryNthItemUpToTheMaximumAndAnUnknownCollectionFails() {
        // Called only to load the config; its activity is not used.
        Host.main()
        val config = app.config
        config.listAdFrequency = 1
        config.maxAdsInList = 2
        val model = ModsViewModel(config, SavedStateHandle())
        model.load("decocraft_tab")
        assertTrue(settle { model.content.value!!.isNotEmpty() })
        // Frequency 1 with at most 2 ads over three items gives item, ad, item, ad, item.
        assertEquals("MAMAM", model.content.value!!.joinToString("") { if (it.jsonModItem == null) "A" else "M" })

        // Loading again watches the config no more, and a cleared model no longer watches it.
        val observers = observerCount(config.content)
        model.load("decocraft_tab")
        assertEquals(observers, observerCount(config.content))
        // ViewModel.clear is not public, so it is called through reflection.
        ViewModel::class.java.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(model)
        // Clearing removes exactly the one observer the model added, even though load was called
        // twice.
        assertEquals(observers - 1, observerCount(config.content))
        assertThrows(IllegalStateException::class.java) { ModsViewModel(config, SavedStateHandle()).load("unknown") }
    }

    /**
     * Checks that the dialog runs its action right away and shows no dialog, both when false is
     * passed and when the native ad pool is empty.
     */
    @Test
    fun dialogRunsTheActionAtOnceWithoutAdOrWithAnEmptyPool() {
        val main = Host.main()
        assertTrue(settle { list(main) != null })
        val dialog = list(main)!!.confirmDialogBuilder
        var runs = 0
        // runBlocking is needed because showAdConfirmDialog is a suspend function.
        runBlocking { dialog.showAdConfirmDialog(main, main.layoutInflater, false) { runs++ } }
        assertTrue(settle { runs == 1 })

        MobileAds.failLoadsWith(LoadAdError(3, "No fill", "test"))
        // Drains the pool as in ItemScreensTest, then waits a second so the failed refills finish.
        while (runBlocking { app.nativeAdPool.acquireAd() } != null) settle { true }
        settle(millis = 1_000)
        runBlocking { dialog.showAdConfirmDialog(main, main.layoutInflater, true) { runs++ } }
        assertTrue(settle { runs == 2 })
        assertNull(ShadowAlertDialog.getLatestDialog())
        assertFalse(main.isFinishing)
    }
}
