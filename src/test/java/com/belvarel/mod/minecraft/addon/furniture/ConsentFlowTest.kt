/*
 * Launches the app from its launcher intent and follows the consent screen through to the main
 * screen. The tests check the consent flags passed on as intent extras, which ad shows first, how
 * each consent status maps to flags, and the error dialog with its retry. awaitStarted gives the
 * intent of the next started activity. tearDown lifts forced ad failures and resets Host.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import app.ads.ConsentManager
import com.belvarel.mod.minecraft.addon.furniture.Host.app
import com.belvarel.mod.minecraft.addon.furniture.Host.awaitStarted
import com.belvarel.mod.minecraft.addon.furniture.Host.settle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.FormError
import com.google.android.ump.StandInConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Consent screen and app-open ad, from the launcher intent. */
@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {

    @After
    fun tearDown() {
        MobileAds.failLoadsWith(null)
        Host.tearDown()
    }

    /**
     * Casts to the controllable consent information, so tests can set the status, form
     * availability and update errors.
     */
    private val consent get() = UserMessagingPlatform.getConsentInformation(app) as StandInConsentInformation

    /** The consent extras of [intent]: context, required, confirmed, would_be_nice. */
    private fun extras(intent: Intent) = listOf("GDPR_CONSENT_CONTEXT", "GDPR_CONSENT_REQUIRED", "GDPR_CONSENT_CONFIRMED", "would_be_nice")
        .map { intent.getBooleanExtra(it, false) }

    @Test
    fun appOpenAdThenConsentThenMainWithoutInterstitial() {
        // launch returns the consent activity that the launcher intent started.
        Host.publish("showAppOpenAds" to true)
        val gdpr = Host.launch()
        val next = awaitStarted()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // After an app-open ad, would_be_nice is false, so no interstitial is asked for on the
        // main screen.
        assertEquals(listOf(true, true, true, false), extras(next))
        // The consent activity finishes itself once it starts the main screen.
        assertTrue(gdpr.isFinishing)
        assertTrue("GDPRConsentFlowPassed" in Host.eventNames())
    }

    @Test
    fun appOpenAdFailingToLoadAsksConsentWithInterstitial() {
        // The one-second limit keeps the fallback wait short once the app-open load fails.
        Host.publish("showAppOpenAds" to true, "splashInterLoadTimeSeconds" to 1)
        MobileAds.failLoadsWith(LoadAdError(3, "No fill", "test"))
        Host.launch()
        // When no app-open ad is shown, would_be_nice is true.
        assertEquals(listOf(true, true, true, true), extras(awaitStarted()!!))
    }

    @Test
    fun withoutAppOpenAdsTheSplashInterstitialShowsThenMain() {
        // So long a wait that only the shown ad's dismissal can start the next screen in time.
        Host.publish("showAppOpenAds" to false, "splashInterLoadTimeSeconds" to 600)
        val gdpr = Host.launch()
        val next = awaitStarted()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(listOf(true, true, true, true), extras(next))
        // After the flow, the consent activity no longer holds an interstitial.
        assertEquals(null, gdpr.interstitialAd)
        assertTrue(gdpr.isFinishing)
    }

    @Test
    fun consentStatusesGiveTheirFlags() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Sets the status and form availability, runs one request, and waits for the listener's
        // error, required and confirmed values.
        fun result(status: Int, formAvailable: Boolean = true): List<Any?> {
            consent.setConsentStatus(status)
            consent.setConsentFormAvailable(formAvailable)
            var got: List<Any?>? = null
            ConsentManager(activity, object : ConsentManager.ConsentResultListener {
                override fun onConsentResult(formError: FormError?, consentRequired: Boolean, confirmedConsent: Boolean) {
                    got = listOf(formError, consentRequired, confirmedConsent)
                }
            }).requestConsent()
            settle { got != null }
            return got!!
        }
        // REQUIRED with a form available gives required and confirmed, and afterwards the status
        // has become OBTAINED.
        assertEquals(listOf(null, true, true), result(ConsentStatus.REQUIRED))
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertEquals(listOf(null, false, true), result(ConsentStatus.NOT_REQUIRED))
        assertEquals(listOf(null, true, true), result(ConsentStatus.OBTAINED))
        // Of these cases, only UNKNOWN leaves consent unconfirmed.
        assertEquals(listOf(null, true, false), result(ConsentStatus.UNKNOWN))
        // REQUIRED without a form gives the same result as NOT_REQUIRED.
        assertEquals(listOf(null, false, true), result(ConsentStatus.REQUIRED, formAvailable = false))
    }

    @Test
    fun consentErrorOffersARetryThatGoesOn() {
        // Both ad paths are off, so only the consent outcome decides what happens next.
        Host.publish("showAppOpenAds" to false, "showSplashInter" to false)
        consent.setUpdateError(FormError(2, "offline"))
        Host.launch()
        assertTrue(settle { ShadowAlertDialog.getLatestDialog() != null })
        // The error event carries the form error's code as a long, along with its message.
        val error = Host.events().single { it.first == "GDPRConsentError" }.second
        assertEquals(2L, error.getLong("errorCode"))
        assertEquals("offline", error.getString("message"))
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.error_gdpr_message), shadowOf(dialog).message.toString())
        val retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.try_again_message), retry.text.toString())

        // Clearing the error first lets the retried request succeed, and the flow goes on to the
        // main screen.
        consent.setUpdateError(null)
        retry.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted()!!.component!!.className)
    }
}
