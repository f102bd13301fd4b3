/*
 * Starts the app under Robolectric and checks what the start produces. That covers the remote
 * config values and their fallbacks, the analytics backend chosen for each process, the two ad
 * pools and the ad frequency rule. Host publishes config values, records events and runs waits.
 * settle returns whether its condition held within the wait. setUp publishes two frequency values
 * before each test, and tearDown lifts any forced ad-load failure before Host resets.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.ActivityManager
import android.os.Process
import app.ads.AdFrequency
import app.ads.AdPoolLoader
import app.ads.DefaultConsentHandler
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.NoOpAnalytics
import app.base.ApplicationComponent
import com.belvarel.mod.minecraft.addon.furniture.Host.app
import com.belvarel.mod.minecraft.addon.furniture.Host.eventNames
import com.belvarel.mod.minecraft.addon.furniture.Host.settle
import com.belvarel.mod.minecraft.addon.furniture.ads.AppOpenManager
import com.belvarel.mod.minecraft.addon.furniture.data.AppConfig
import com.belvarel.mod.minecraft.addon.furniture.data.DummyAppConfig
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.yandex.metrica.YandexMetrica
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App start, remote config, ad pools, analytics. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * The expected values 3 and 4 in the tests below come from these published values.
     */
    @Before
    fun setUp() = Host.publish("listAdFrequency" to 3, "interstitialFreq" to 4)

    @After
    fun tearDown() {
        MobileAds.failLoadsWith(null)
        Host.tearDown()
    }

    /**
     * Blocks the test thread until acquireAd returns, because the pool hands out ads from a
     * suspend function.
     */
    private fun <T> take(pool: AdPoolLoader<T>): T? = runBlocking { pool.acquireAd() }

    @Test
    fun startInjectsTheAppLoadsTheConfigAndFillsBothPools() {
        assertTrue(settle { "rc_loaded" in eventNames() })
        assertTrue(app.config is AppConfig)
        assertTrue(app.analytics is FirebaseAnalyticsTracker)
        assertTrue(app.consentHandler is AppOpenManager)
        // An exact list, so the start must log nothing else and must initialise the SDK before the
        // config loads.
        assertEquals(listOf("sdk_initialized", "rc_loaded"), eventNames())
        assertEquals(3L, app.config.listAdFrequency)
        // Metrics are activated with the key from resources, and activity auto-tracking is turned
        // on.
        assertEquals(app.getString(R.string.yandex_api_key), YandexMetrica.getActivatedConfig()!!.apiKey)
        assertTrue(YandexMetrica.isActivityAutoTrackingEnabled())
        assertNotNull(take(app.nativeAdPool))
        assertNotNull(take(app.interstitialAdPool))
    }

    @Test
    fun otherProcessesGetNoAdsNoConfigAndNoAnalytics() {
        settle { "rc_loaded" in eventNames() }
        val manager = app.getSystemService(ActivityManager::class.java)
        // Makes this pid appear to run a :worker process, so code that checks the current process
        // name sees a non-main process.
        shadowOf(manager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = "${app.packageName}:worker"
            pid = Process.myPid()
        }))
        // A fresh component is built after the process is faked, so its providers pick the
        // non-main variants.
        val component = ApplicationComponent(ApplicationContextModule(app))
        assertTrue(component.getAppConfig() is DummyAppConfig)
        assertTrue(component.getAnalytics() is NoOpAnalytics)
        component.getAnalytics().logEvent("ignored", mapOf("key" to "value"))

        // Rerunning the start in the worker process adds no event. The list still holds only the
        // two events from the main start.
        app.onCreate()
        settle(millis = 1_000)
        assertEquals(listOf("sdk_initialized", "rc_loaded"), eventNames())

        // Injecting with the worker component swaps the consent handler for the default one.
        component.inject(app)
        assertTrue(app.consentHandler is DefaultConsentHandler)
    }

    @Test
    fun analyticsEventsReachFirebaseAsBundles() {
        app.analytics.logEvent("checked", mapOf("count" to 2, "ratio" to 0.5, "name" to "chair", "none" to null))
        val params = Host.events().single { it.first == "checked" }.second
        assertEquals(2L, params.getLong("count"))
        assertEquals(0.5, params.getDouble("ratio"), 0.0)
        assertEquals("chair", params.getString("name"))
        // A null value is stored as a null string, so the key exists even though it holds no text.
        assertTrue(params.containsKey("none"))
    }

    @Test
    fun configParsesContentIdsAndWelcomeScreens() {
        Host.publish("showWelcome" to true, "maxAdsInList" to 5,
            "welcomeJson" to """{"screens":[{"showAd":false,"title":"Hi","pictureUrl":"p"},{"showAd":true,"title":"Go","pictureUrl":"q"}]}""")
        settle { "rc_loaded" in eventNames() }
        val seen = mutableListOf<Boolean>()
        // observeForever delivers the current value at once, so the first entry is the true left
        // by the start-up load.
        app.config.isComplete.observeForever { seen += it }
        app.config.load()
        assertTrue(settle { seen.size == 3 })
        // The entries are true from start-up, false while the new load runs, and true again when
        // it completes.
        assertEquals(listOf(true, false, true), seen)
        // Nothing in this test publishes content, so these ids come from the config that was
        // already loaded.
        assertEquals(listOf("0", "1", "2"), app.config.content.value!!.collections["decocraft_tab"]!!.map { it.id })
        assertEquals(listOf("Hi", "Go"), app.config.welcome.value!!.screens.map { it.title })
        assertEquals(5L, app.config.maxAdsInList)
        assertTrue(app.config.showWelcome)
    }

    @Test
    fun configFallsBackOnBadValues() {
        settle { "rc_loaded" in eventNames() }
        assertEquals(4L, app.config.showInterstitialProbably.frequency)
        Host.publish("listAdFrequency" to 0, "interstitialFreq" to 0, "showWelcome" to true, "welcomeJson" to "{}")
        app.config.load()
        assertTrue(settle { eventNames().count { it == "rc_loaded" } == 2 })
        // listAdFrequency falls back to 1, while the interstitial frequency keeps its previous 4
        // instead of taking 0.
        assertEquals(1L, app.config.listAdFrequency)
        assertEquals(4L, app.config.showInterstitialProbably.frequency)
        assertFalse(app.config.showWelcome)
        // Each rejected value is reported by its own event.
        assertTrue(eventNames().containsAll(listOf("error_improper_ad_setting", "wrong_welcome_content")))

        // Truncated JSON: the welcome screens turn off again, and the collections stay as they were.
        Host.publish("showWelcome" to true, "welcomeJson" to """{"screens":[{"showAd":""", "content" to """{"collections":{""")
        app.config.load()
        assertTrue(settle { eventNames().count { it == "rc_loaded" } == 3 })
        // A load still completes when parsing fails.
        assertEquals(true, app.config.isComplete.value)
        assertFalse(app.config.showWelcome)
        // There is one wrong_welcome_content event from each of the two bad loads.
        assertEquals(2, eventNames().count { it == "wrong_welcome_content" })
        assertEquals(listOf("0", "1", "2"), app.config.content.value!!.collections["decocraft_tab"]!!.map { it.id })
    }

    @Test
    fun configTakesContentWithoutItsOptionalKeys() {
        Host.publish("content" to """{"collections":{"furniture_tab":[{"pictureUrl":"p","title":"Chair","fileUrl":"f"}]}}""")
        assertTrue(settle { "rc_loaded" in eventNames() })
        val item = app.config.content.value!!.collections["furniture_tab"]!!.single()
        // Missing text keys become empty strings, and a missing id becomes "0".
        assertEquals(listOf("Chair", "", "", "0"), listOf(item.title, item.supportVersion, item.descriptionText, item.id))
        assertTrue(item.pictures.isEmpty())

        // Content without a collections key leaves an empty map, not the previous collections.
        Host.publish("content" to "{}")
        app.config.load()
        assertTrue(settle { eventNames().count { it == "rc_loaded" } == 2 })
        assertTrue(app.config.content.value!!.collections.isEmpty())
    }

    @Test
    fun configKeepsItsDefaultsWithNothingPublished() {
        // With this property naming a missing file, only the built-in defaults remain: 2, 3,
        // app-open ads on and no collections.
        System.setProperty("remoteconfig.file", "does-not-exist.json")
        assertTrue(settle { "rc_loaded" in eventNames() })
        assertEquals(2L, app.config.listAdFrequency)
        assertEquals(3L, app.config.maxAdsInList)
        assertTrue(app.config.showAppOpenAds)
        assertTrue(app.config.content.value!!.collections.isEmpty())
    }

    @Test
    fun adFrequencyRejectsOnlyZero() {
        // Only zero is rejected. Negative values and 1 are kept as given.
        assertThrows(IllegalArgumentException::class.java) { AdFrequency(0) }
        assertEquals(-3L, AdFrequency(-3).frequency)
        assertEquals(1L, AdFrequency(1).frequency)
    }

    @Test
    fun poolHandsOutWhatItHoldsThenNullAndRefills() {
        val pool = app.nativeAdPool
        // The headline carries the native ad unit id from resources, which shows that the pool
        // loaded that unit.
        assertTrue(settle { take(pool)?.headline?.contains(app.getString(R.string.ad_unit_native)) == true })
        // From here on every load fails with code 3, so the pool can't refill.
        MobileAds.failLoadsWith(LoadAdError(3, "No fill", "test"))
        // Drains whatever the pool held before loads started failing.
        while (take(pool) != null) settle { true }
        settle(millis = 1_000)
        assertNull(take(pool))
        MobileAds.failLoadsWith(null)
        // Allowing loads again doesn't refill the pool at once: the very next take is still empty.
        assertNull(take(pool))
        // A later take succeeds once a refill has completed in the background.
        assertTrue(settle { take(pool) != null })
    }
}
