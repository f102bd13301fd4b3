/*
 * Drives WelcomeActivity through the welcome screens described by the welcomeJson config value,
 * with three titled screens in screens. One test starts from the launcher and follows each started
 * intent; the others build WelcomeActivity directly through welcome, which copies Host.main's
 * steps with showWelcome set. The tests check the order of the titles, the step counter after an
 * interstitial, the banners, the logged events and the intent that finally starts MainActivity.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ads.BaseConsentActivity
import app.ui.welcome.InterstitialAdShower
import com.belvarel.mod.minecraft.addon.furniture.Host.app
import com.belvarel.mod.minecraft.addon.furniture.Host.awaitStarted
import com.belvarel.mod.minecraft.addon.furniture.Host.eventNames
import com.belvarel.mod.minecraft.addon.furniture.Host.settle
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Welcome screens. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    /**
     * Only the second screen has showAd set to true.
     */
    private val screens = """{"screens":[{"showAd":false,"title":"One","pictureUrl":"https://example.com/1.png"},
        {"showAd":true,"title":"Two","pictureUrl":"https://example.com/2.png"},
        {"showAd":false,"title":"Three","pictureUrl":"https://example.com/3.png"}]}"""

    @After
    fun tearDown() = Host.tearDown()

    /**
     * Null while the activity has no title view.
     */
    private fun WelcomeActivity.title() = findViewById<TextView>(R.id.title)?.text?.toString()

    /** WelcomeActivity as the consent flow starts it, once the config is loaded. */
    private fun welcome(welcomeJson: String): WelcomeActivity {
        // "showAppOpenAds" is turned off and the welcome screens are turned on.
        Host.publish("showAppOpenAds" to false, "showWelcome" to true, "welcomeJson" to welcomeJson, "showTopBanner" to true)
        Host.setUpProviders()
        settle { app.config.isComplete.value == true && "rc_loaded" in eventNames() }
        val intent = Intent(app, WelcomeActivity::class.java)
        BaseConsentActivity.putConsentExtras(intent, true, true, false)
        return Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun screensShowInOrderThenMain() {
        // Publishes before launch, so the launch flow reads this config.
        Host.publish("showAppOpenAds" to false, "showSplashInter" to false, "showWelcome" to true,
            "welcomeJson" to screens, "showTopBanner" to true)
        Host.launch()
        // awaitStarted only peeks, so startNext below still finds this intent.
        assertEquals(WelcomeActivity::class.java.name, awaitStarted()!!.component!!.className)
        val welcome = Host.startNext() as WelcomeActivity
        val button = welcome.findViewById<Button>(R.id.button)
        // Each title is awaited before its button is clicked; a missed title fails with the title
        // as its message.
        for (title in listOf("One", "Two", "Three")) {
            assertTrue(title, settle { welcome.title() == title })
            button.performClick()
        }
        val main = awaitStarted()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The intent carries "GDPR_CONSENT_CONTEXT" set to true.
        assertTrue(main.getBooleanExtra("GDPR_CONSENT_CONTEXT", false))
        assertTrue(welcome.isFinishing)
        // Logged once for the whole run, not once per screen.
        assertEquals(1, eventNames().count { it == "welcome_shown" })
        assertTrue("welcome_complete" in eventNames())
        val banner = welcome.findViewById<ViewGroup>(R.id.topBannerContainer)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, banner.childCount)
        assertEquals(View.GONE, welcome.findViewById<View>(R.id.bottomBannerContainer).visibility)
        // The cast throws unless the started activity is a MainActivity.
        assertNotNull(Host.startNext() as MainActivity)
    }

    @Test
    fun aScreenWithAnAdMovesOnWhenTheAdCloses() {
        // Sets showAd to true on screen "One" as well.
        val welcome = welcome(screens.replace("\"showAd\":false,\"title\":\"One\"", "\"showAd\":true,\"title\":\"One\""))
        assertTrue(settle { welcome.title() == "One" })
        val ad = InterstitialAd(welcome).apply { adUnitId = "welcome"; loadAd(AdRequest.Builder().build()) }
        // The result is ignored; the shower is invoked whether or not the ad loaded.
        settle { ad.isLoaded }
        runBlocking { InterstitialAdShower(welcome, ad).invoke() }
        assertNotNull(ad.adListener)
        // The counter is 1 right after invoke, and becomes 2 only once the screen moves on to
        // "Two".
        assertEquals(1, welcome.viewModel.stepsCounter)
        assertTrue(settle { welcome.title() == "Two" })
        assertEquals(2, welcome.viewModel.stepsCounter)
    }

    @Test
    fun noScreensGoStraightToMain() {
        // With an empty screens list, MainActivity is the first activity started, and
        // "welcome_complete" is still logged.
        welcome("""{"screens":[]}""")
        assertEquals(MainActivity::class.java.name, awaitStarted()!!.component!!.className)
        assertTrue("welcome_complete" in eventNames())
    }
}
