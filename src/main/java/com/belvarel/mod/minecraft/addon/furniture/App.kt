/*
 * Sets up each app process. Only in the main process does it start the Google Mobile Ads SDK. Once
 * that SDK reports completion, it logs an event, starts Audience Network if it is not yet running,
 * loads the app config, and preloads native and interstitial ads. Non-main processes on Android P
 * and later get a WebView data directory suffix. AppMetrica is activated in every process.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import app.base.BaseApplication
import app.ads.AudienceNetworkInitListener
import app.ads.ConsentHandler
import app.ads.InterstitialAdLoader
import app.ads.NativeAdLoader
import app.analytics.AnalyticsLogger
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : BaseApplication() {
    lateinit var analytics: AnalyticsLogger
    lateinit var consentHandler: ConsentHandler
    lateinit var config: IAppConfig
    lateinit var nativeAdPool: NativeAdLoader
    lateinit var interstitialAdPool: InterstitialAdLoader

    /**
     * Finds the runningAppProcesses entry whose pid matches this process and compares its name
     * with the package name. A secondary process such as "pkg:remote" gives false, and when no
     * entry matches, the null name also gives false.
     */
    fun isMainProcess(): Boolean {
        val currentPackageName = packageName
        val currentPid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val currentProcessName = activityManager.runningAppProcesses.firstOrNull {
            it.pid == currentPid
        }?.processName

        return currentPackageName == currentProcessName
    }

    override fun onCreate() {
        super.onCreate()

        if (isMainProcess()) {
            // The lateinit fields analytics, config, nativeAdPool and interstitialAdPool are read
            // inside this callback, so they must be assigned before it runs; otherwise Kotlin
            // throws UninitializedPropertyAccessException.
            MobileAds.initialize(applicationContext, OnInitializationCompleteListener { status ->
                analytics.logEvent("sdk_initialized", hashMapOf())

                if (!AudienceNetworkAds.isInitialized(this)) {
                    AudienceNetworkAds.buildInitSettings(this)
                        .withInitListener(AudienceNetworkInitListener())
                        .initialize()
                }

                config.load()
                nativeAdPool.loadAd()
                interstitialAdPool.loadAd()
            })
        }

        // From P onward, processes of one app may not share a WebView data directory, so each
        // non-main process takes its own process name as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isMainProcess()) WebView.setDataDirectorySuffix(Application.getProcessName())

        // Creating the library configuration.
        val config = YandexMetricaConfig.newConfigBuilder(
            getString(R.string.yandex_api_key)
        ).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
