/*
 * Drives the item screens inside MainActivity's nav host, using the content that Host.publish
 * serves: three items per tab, titled "<tab> <index>". The preview helper opens MainActivity,
 * waits for the start fragment and navigates to item "1" of a collection. Each test then clicks
 * through the screens and checks the bound text, the number of pictures, ad slot visibility,
 * navigation arguments, started intents and logged analytics events. Every condition that is
 * reached asynchronously is awaited with settle before anything is asserted.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.ads.confirm.ActionNavigationModsToNavigationPreview
import app.databinding.ModDetailsBindingImpl
import app.databinding.ModInstructionsBindingImpl
import app.databinding.ModPreviewBindingImpl
import com.belvarel.mod.minecraft.addon.furniture.Host.app
import com.belvarel.mod.minecraft.addon.furniture.Host.eventNames
import com.belvarel.mod.minecraft.addon.furniture.Host.settle
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModDownloadFragment
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModDownloadViewModel
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsFragment
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewFragment
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Preview, instructions, download. */
@RunWith(RobolectricTestRunner::class)
class ItemScreensTest {

    /**
     * Replaces any ad load failure a test set with null before the host reset, so the next test
     * loads ads normally.
     */
    @After
    fun tearDown() {
        MobileAds.failLoadsWith(null)
        Host.tearDown()
    }

    /** The main screen with the preview of decocraft_tab's item 1 (or of [collection]'s) open. */
    private fun preview(collection: String = "decocraft_tab"): Pair<MainActivity, ModPreviewFragment> {
        // The config values for both screens' dialogs are published as false.
        val main = Host.main("showDialogInPreview" to false, "showDialogInInstruction" to false)
        // Waits for the start tab's fragment before navigating; the result is not asserted.
        settle { Host.shown(main) != null }
        // The arguments are the collection, item id "1" and the title that content gives index 1,
        // for example "decocraft_tab 1".
        main.findNavController(R.id.nav_host_fragment)
            .navigate(ActionNavigationModsToNavigationPreview(collection, "1", "$collection 1"))
        // A non-null view means the preview fragment has created its view.
        assertTrue(settle { (Host.shown(main) as? ModPreviewFragment)?.view != null })
        return main to Host.shown(main) as ModPreviewFragment
    }

    /**
     * Checks the preview's bound fields, ads and up arrow, then that Next opens the instructions
     * and logs the expected events.
     */
    @Test
    fun previewBindsTheItemAndNextOpensTheInstructions() {
        val (main, preview) = preview()
        val binding = DataBindingUtil.getBinding<ModPreviewBindingImpl>(preview.requireView())!!
        // The title is bound after an asynchronous load, so it is awaited; the other fields are
        // read without waiting, so they are expected once the title is set.
        assertTrue(settle { binding.titleView.text.toString() == "decocraft_tab 1" })
        assertEquals("About decocraft_tab 1", binding.descriptionView.text.toString())
        assertEquals("1.1", binding.supportVersionView.text.toString())
        val pictures = preview.requireView().findViewById<LinearLayout>(R.id.pictures_container)
        // Two pictures, one for each of the item's picturesUrls.
        assertEquals(2, pictures.childCount)
        // Only the bottom ad is awaited; the top ad is then expected to be visible already.
        assertTrue(settle { preview.requireView().findViewById<View>(R.id.bottom_ad).visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, preview.requireView().findViewById<View>(R.id.top_ad).visibility)
        // Checks that the binding's topDivider and bottomDivider views carry the ad slot ids.
        assertEquals(listOf(R.id.top_ad, R.id.bottom_ad), listOf(binding.topDivider.id, binding.bottomDivider.id))
        assertTrue(main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        preview.requireView().findViewById<Button>(R.id.next_button).performClick()
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertTrue(settle { nav.currentDestination?.id == R.id.navigation_instructions })
        assertEquals("decocraft_tab 1", nav.currentBackStackEntry!!.arguments!!.getString("title"))
        // "passed_dialog_in_preview" arrives later than the click, so it is awaited before the
        // other event names are checked.
        assertTrue(settle { "passed_dialog_in_preview" in eventNames() })
        assertTrue(eventNames().containsAll(listOf("view_item", "tapped_next_button", "show_dialog_in_preview")))
    }

    /**
     * Checks that the instructions screen binds the item, shows three ad slots and opens the
     * item's file. After going back, it checks that the pictures are not added twice.
     */
    @Test
    fun instructionsOpenTheFileThenTheTab() {
        val (main, preview) = preview()
        settle { DataBindingUtil.getBinding<ModPreviewBindingImpl>(preview.requireView())!!.titleView.text.isNotEmpty() }
        preview.requireView().findViewById<Button>(R.id.next_button).performClick()
        assertTrue(settle { (Host.shown(main) as? ModInstructionsFragment)?.view != null })
        val view = Host.shown(main)!!.requireView()
        val binding = DataBindingUtil.getBinding<ModDetailsBindingImpl>(view)!!
        val instructions = binding.instructionsBinding as ModInstructionsBindingImpl
        assertTrue(settle { binding.titleView.text.toString() == "decocraft_tab 1" })
        // The instructions title is the instructions_content string formatted with the item title.
        assertEquals(app.getString(R.string.instructions_content, "decocraft_tab 1"), instructions.titleView.text.toString())
        assertEquals(2, view.findViewById<LinearLayout>(R.id.pictures_container).childCount)
        assertTrue(settle { listOf(R.id.top_ad, R.id.middle_ad, R.id.bottom_ad).all { view.findViewById<View>(it).visibility == View.VISIBLE } })

        // The button both navigates to the decocraft tab and starts an activity, and both are
        // checked below.
        instructions.button.performClick()
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertTrue(settle { nav.currentDestination?.id == R.id.navigation_decocraft })
        // Expects an ACTION_VIEW intent on item 1's fileUrl, the one ending in "/1.mcaddon".
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/decocraft_tab/1.mcaddon", opened.dataString)
        assertTrue("item_download" in eventNames())

        // Back on the instructions, each picture shows once.
        nav.popBackStack()
        assertTrue(settle { Host.shown(main) is ModInstructionsFragment && Host.shown(main)!!.view?.isAttachedToWindow == true })
        assertEquals(2, Host.shown(main)!!.requireView().findViewById<LinearLayout>(R.id.pictures_container).childCount)
    }

    /**
     * Checks that the download screen shows its title and can get its ViewModel.
     */
    @Test
    fun downloadOpensWithItsViewModel() {
        val main = Host.main()
        settle { Host.shown(main) != null }
        // Navigates by destination id, with no arguments.
        main.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_download)
        assertTrue(settle { (Host.shown(main) as? ModDownloadFragment)?.view?.isShown == true })
        val download = Host.shown(main)!!
        // The root's first child must be a TextView showing title_download.
        assertEquals(app.getString(R.string.title_download), (download.requireView() as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
        // The provider is scoped to the download fragment.
        assertNotNull(ViewModelProvider(download)[ModDownloadViewModel::class.java])
    }

    /**
     * Checks that failed ad loads hide the ad slots. An unknown collection binds an empty screen,
     * but Next still navigates.
     */
    @Test
    fun noAdHidesItsSlotAndAnUnknownCollectionShowsNothingButLeadsOn() {
        MobileAds.failLoadsWith(LoadAdError(3, "No fill", "test"))
        // Drains the native ad pool: acquires until acquireAd returns null, settling between
        // tries, so no ad loaded earlier can fill a slot.
        while (runBlocking { app.nativeAdPool.acquireAd() } != null) settle { true }
        // "unknown" is not a key of content, so there is no item to bind.
        val (main, preview) = preview("unknown")
        val view = preview.requireView()
        // A fixed one-second wait with no condition, so the failed loads finish before the slots
        // are checked.
        settle(millis = 1_000)
        assertEquals(View.GONE, view.findViewById<View>(R.id.top_ad).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bottom_ad).visibility)
        assertEquals("", DataBindingUtil.getBinding<ModPreviewBindingImpl>(view)!!.titleView.text.toString())
        assertEquals(0, view.findViewById<LinearLayout>(R.id.pictures_container).childCount)

        view.findViewById<Button>(R.id.next_button).performClick()
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertTrue(settle { nav.currentDestination?.id == R.id.navigation_instructions })
        // The title comes from the navigation arguments, "unknown 1", not from the missing item.
        assertEquals("unknown 1", nav.currentBackStackEntry!!.arguments!!.getString("title"))
    }
}
