/*
 * Loads app, ad and catalog settings from Firebase Remote Config and exposes them as mutable
 * properties and LiveData. The constructor registers defaults built from the fields' initial
 * values. After that, load fetches and activates, then runs parseRemoteConfig on an IO coroutine,
 * which copies each key into its field and posts the parsed content and welcome screens.
 * isComplete is false while a load runs and turns true only after parsing, so observers can wait
 * on it before reading the plain fields.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.exc.MismatchedInputException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig

import app.ads.AdFrequency
import app.analytics.AnalyticsLogger

import kotlinx.coroutines.launch

class AppConfig(val application: Application, val analytics: AnalyticsLogger) : IAppConfig {
    companion object {
        const val TAG = "AppConfig"
    }

    private val rc = Firebase.remoteConfig
    private val background = CoroutineScope(Dispatchers.IO)

    private val _isComplete = MutableLiveData<Boolean>(false)
    override val isComplete: LiveData<Boolean> = _isComplete
    /**
     * Starts with no collections, so observers get an empty Content before the first load
     * completes.
     */
    private val _content = MutableLiveData<Content>(Content(HashMap()))

    override var listAdFrequency = 2L
    override var maxAdsInList = 3L
    override val content: LiveData<Content> = _content
    override var showTopBanner: Boolean = false
    override var showBottomBanner: Boolean = false
    override var showAppOpenAds: Boolean = true
    override var showWelcome: Boolean = false
    private val _welcome = MutableLiveData<WelcomeScreens>(WelcomeScreens(emptyList()))
    override var welcome: LiveData<WelcomeScreens> = _welcome

    // ads config
    override var showDialogInList = true
    override var showDialogInPreview = true
    override var showDialogInInstruction = true

    override var dialogInterruptMillis = 4000L
    override var splashInterLoadTimeSeconds = 5L
    override var showSplashInter = true
    override var interstitialFreq = 1L

    /**
     * Built from the initial interstitialFreq of 1; parseRemoteConfig rebuilds it after reading
     * the remote value.
     */
    override var showInterstitialProbably = AdFrequency(interstitialFreq)

    /**
     * Declared after the fields, so each entry takes the field's initial value, for example
     * listAdFrequency 2 and maxAdsInList 3; these are what the getters return when no remote value
     * is active.
     */
    val defaultConfig = hashMapOf(
            "content" to """{"collections":{}}""",
            "listAdFrequency" to listAdFrequency,
            "maxAdsInList" to maxAdsInList,
            "showTopBanner" to showTopBanner,
            "showBottomBanner" to showBottomBanner,
            "showAppOpenAds" to showAppOpenAds,
            "showWelcome" to showWelcome,
            "showDialogInList" to showDialogInList,
            "showDialogInPreview" to showDialogInPreview,
            "showDialogInInstruction" to showDialogInInstruction,
            "dialogInterruptMillis" to dialogInterruptMillis,
            "splashInterLoadTimeSeconds" to splashInterLoadTimeSeconds,
            "showSplashInter" to showSplashInter,
            "interstitialFreq" to interstitialFreq,

            "returnToHomeAfterDownload" to "0",
            "appBackgroundColor" to "#0F0F0F",
            "adCtaButtonColor" to "#0F0F0F",
            "adAttributionColor" to "#0F0F0F",
            "dialogCtaColor" to "#0F0F0F",
            "dialogBgColor" to "#FFFFFF",

            "instructionTextColor" to "#FF00FF",
            "instructionBgColor" to "#FF00FF",
            "instructionCtaBgColor" to "#FF00FF",
            "instructionCtaButtonBgColor" to "#FF00FF",
            "instructionCtaButtonTextColor" to "#FF00FF"
    )

    /**
     * Init blocks and property initializers run in declaration order, so defaultConfig is already
     * built here; the one-second minimum interval lets load fetch again soon after a previous
     * fetch.
     */
    init {
        Firebase.remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(1)
                        .build()
        )
        rc.setDefaultsAsync(defaultConfig)
    }


    @Throws(MismatchedInputException::class)
    private fun parseContent(content: String): Content {
        val mapper = jacksonObjectMapper()
        val res = mapper.readValue<Content>(content)
        // Each item's id is its index within its own collection, so a collection of three items
        // gets ids "0", "1" and "2", and ids repeat across collections.
        res.collections.forEach { (_, items) ->
            items.indices.forEach { index ->
                items[index].id = index.toString()
            }

        }

        return res
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    @Throws(MismatchedInputException::class)
    private fun parseWelcomeScreens(welcomeJson: String): WelcomeScreens {
        val mapper = jacksonObjectMapper()
        return mapper.readValue(welcomeJson)
    }

    internal fun parseRemoteConfig() {
        listAdFrequency = rc.getLong("listAdFrequency")
        // Values below 1 are logged to analytics and Logcat and clamped, so a remote 0 or -5
        // becomes 1.
        if (listAdFrequency < 1) {
            analytics.logEvent(
                    "error_improper_ad_setting", hashMapOf(
                    "message" to "listAdFrequency is incorrect: $listAdFrequency"
            )
            )
            Log.e(TAG, "Provided listAdFrequency is incorrect. Required >= 1, but got $listAdFrequency")
            listAdFrequency = 1
        }
        maxAdsInList = rc.getLong("maxAdsInList")
        showDialogInList = rc.getBoolean("showDialogInList")
        showDialogInPreview = rc.getBoolean("showDialogInPreview")
        showDialogInInstruction = rc.getBoolean("showDialogInInstruction")
        dialogInterruptMillis = rc.getLong("dialogInterruptMillis")
        interstitialFreq = rc.getLong("interstitialFreq")

        splashInterLoadTimeSeconds = rc.getLong("splashInterLoadTimeSeconds")

        showSplashInter = rc.getBoolean("showSplashInter")
        showTopBanner = rc.getBoolean("showTopBanner")
        showBottomBanner = rc.getBoolean("showBottomBanner")
        showAppOpenAds = rc.getBoolean("showAppOpenAds")
        showWelcome = rc.getBoolean("showWelcome")
        // If AdFrequency throws for the new interstitialFreq, the previous instance stays in use.
        try {
            showInterstitialProbably = AdFrequency(interstitialFreq)
        } catch (e: Exception) {
        }
        val rcContent = rc.getString("content")
        // On a format error the collections stay as before.
        val content = try { parseContent(rcContent) } catch (e: JsonProcessingException) { null }
        // welcomeJson is read only when showWelcome is on; a parse failure logs an event and
        // switches showWelcome off until the next load reads the flag again.
        if (showWelcome) {
            try {
                val rcWelcomeJson = rc.getString("welcomeJson")
                val welcome = parseWelcomeScreens(rcWelcomeJson)
                _welcome.postValue(welcome)
            } catch (e: JsonProcessingException) {
                // wrong json format
                analytics.logEvent("wrong_welcome_content", hashMapOf())
                showWelcome = false//temporally disable
            }
        }
        // postValue is needed because this runs on a Dispatchers.IO thread; a null result from a
        // failed parse posts nothing.
        content?.let { _content.postValue(it) }
    }

    override fun load() {
        // Reset first so observers waiting for true do not act on the previous load's state.
        _isComplete.postValue(false)
        // The listener runs on fetch success and failure alike, so parsing always follows; after a
        // failed fetch the getters return previously activated or default values.
        rc.fetchAndActivate().addOnCompleteListener {
            background.launch {
                parseRemoteConfig()
                // Posted after parseRemoteConfig returns, so the plain var fields are already
                // assigned when observers see true.
                _isComplete.postValue(true)
                analytics.logEvent("rc_loaded", hashMapOf())
            }
        }
    }
}
