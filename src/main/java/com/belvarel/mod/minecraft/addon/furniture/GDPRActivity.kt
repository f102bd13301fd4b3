/*
 * Receives the outcome of the consent form on the start screen. On success it logs the event,
 * optionally requests the splash interstitial, and hands further progress to a ConsentObserver
 * that watches the config's isComplete flag. On a form error it logs the error code and message
 * and shows a retry dialog handled by GdprDialogClickListener. The interstitial and nextIntent are
 * exposed as plain JVM fields.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.base.BaseGdprActivity
import app.base.ConsentObserver
import app.base.GdprAdCallback
import app.base.GdprDialogClickListener
import app.ads.ConsentManager
import app.analytics.AnalyticsLogger
import app.navigation.args.settings.AdSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.FormError
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GDPRActivity : BaseGdprActivity(), ConsentManager.ConsentResultListener {

    @JvmField
    var interstitialAd: InterstitialAd? = null

    @Inject
    lateinit var appConfig: IAppConfig

    @Inject
    lateinit var analytics: AnalyticsLogger

    @Inject
    lateinit var consentHelper: ConsentManager

    @Inject
    lateinit var adSettings: AdSettings

    @JvmField
    val logTag: String = "GDPRActivity"
    var showInterstitial: Boolean = false

    @JvmField
    var nextIntent: Intent? = null
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Default Code constant
     */
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The splash interstitial's load callback; GdprAdCallback reaches the activity through it.
     */
    open inner class AdOwner : InterstitialAdLoadCallback() {
        /**
         * Captured when the callback object is built, so whoever holds this AdOwner can reach the
         * outer activity.
         */
        @JvmField
        val activity: GDPRActivity = this@GDPRActivity
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_activity)
    }


    override fun onConsentResult(withError: FormError?, isConsentRequired: Boolean, isConsent: Boolean) {
        if (withError == null) {
            analytics.logEvent("GDPRConsentFlowPassed", hashMapOf())
            val adRequest = AdRequest.Builder().build()

            // showInterstitial starts false, so unless it is set to true before this callback
            // runs, no ad is requested and interstitialAd stays null.
            if (showInterstitial) {
                InterstitialAd.load(this, adSettings.application.resources.getString(R.string.ad_unit_inter_splash),
                    adRequest, object : AdOwner() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            Log.d(logTag, adError.message)
                            interstitialAd = null
                        }

                        override fun onAdLoaded(interAd: InterstitialAd) {
                            super.onAdLoaded(interAd)
                            Log.d(logTag, "Ad was loaded.")
                            this@GDPRActivity.interstitialAd = interAd
                            // Inside the anonymous object, this refers to the AdOwner rather than
                            // the activity. GdprAdCallback therefore receives the load callback
                            // and reaches the activity through its activity field.
                            interstitialAd?.fullScreenContentCallback =
                                GdprAdCallback(this)
                        }
                    })

            }

            // The observer is registered at once without waiting for the ad, so it may run while
            // interstitialAd is still null. It gets both consent flags from this result.
            appConfig.isComplete.observe(this, ConsentObserver(this, isConsentRequired, isConsent))
        } else {
            analytics.logEvent("GDPRConsentError", hashMapOf("errorCode" to withError.errorCode, "message" to withError.message))
            // The retry dialog is built and shown on the Main dispatcher, not on the calling
            // thread.
            scope.launch {
                val dialog: AlertDialog.Builder = AlertDialog.Builder(this@GDPRActivity)
                dialog.setMessage(getString(R.string.error_gdpr_message))
                dialog.setPositiveButton(
                    getString(R.string.try_again_message),
                    GdprDialogClickListener(this@GDPRActivity)
                )
                dialog.create().show()
            }
        }
    }

}
