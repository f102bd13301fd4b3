package com.belvarel.mod.minecraft.addon.furniture.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.AppOpenLoadCallback
import app.ads.ConsentHandler
import app.ads.ConsentManager
import app.navigation.args.settings.AdSettings
import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig

/**
 * Loads and shows the app open ad when the app comes to the foreground,
 * and starts the consent flow on [GDPRActivity] when no app open ad is shown.
 */
class AppOpenManager(
    private val application: Application,
    val appConfig: IAppConfig,
    private val adSettings: AdSettings
) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks,
    ConsentHandler {

    @JvmField
    var appOpenAd: AppOpenAd? = null
    var isLoadingAd = false
    @JvmField
    var isShowingAd = false

    var currentActivity: Activity? = null
    private var gdprActivity: GDPRActivity? = null

    init {
        // Every instance stays registered for the application's lifetime, so a second instance
        // would receive every callback again.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadOrShowAd() {
        // Show an already loaded ad, otherwise start loading one
        if (appOpenAd != null) {
            // Without a tracked activity, the loaded ad is kept for a later call.
            if (isShowingAd.not() && currentActivity != null) {
                appOpenAd?.show(currentActivity!!)
            }
            return
        }
        // isLoadingAd is set before the request starts, so foreground or config events arriving
        // during a load never start a second request.
        if (appOpenAd == null && isLoadingAd.not()) {
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                application,
                adSettings.application.resources.getString(R.string.ad_unit_app_open),
                request,
                application.resources.configuration.orientation,
                AppOpenLoadCallback(this)
            )
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is GDPRActivity) {
            gdprActivity = activity

            // React once the app config is complete, for this activity alone: an earlier one's
            // observer is dropped, so the consent flow starts once.
            appConfig.isComplete.removeObservers(ProcessLifecycleOwner.get())
            appConfig.isComplete.observe(ProcessLifecycleOwner.get()) {
                if (it) {
                    if (appConfig.showAppOpenAds) {
                        if (isShowingAd.not()) {
                            loadOrShowAd()
                        }
                    } else if (isShowingAd.not()) {
                        // With app open ads turned off, the consent flow starts here directly and
                        // asks for an interstitial afterwards.
                        handleGdprResult(showInterstitial = true)
                    }
                }
            }
        }
        // Track the current activity
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // An older activity destroyed after a newer one resumed leaves the newer one tracked.
        if (currentActivity === activity) currentActivity = null
    }

    /**
     * The process ON_START fires when the app's first activity starts, not on moves between
     * activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Load or show the ad when the app moves to foreground.
        loadOrShowAd()
    }

    companion object {
        @JvmStatic
        fun handleGdprResult(manager: AppOpenManager, showInterstitial: Boolean) =
            manager.handleGdprResult(showInterstitial)
    }

    fun handleGdprResult(showInterstitial: Boolean) {
        // Obtain consent
        gdprActivity?.apply {
            this.showInterstitial = showInterstitial
            // consentHelper keeps the ConsentManager referenced while consent is requested.
            ConsentManager(this, this)
                .also { consentHelper = it }
                .requestConsent()
        }
    }
}
