/*
 * Prepares a Robolectric process the way these tests need it, then drives the app through it.
 * publish writes the remote config to a temp JSON file and puts its path in a system property.
 * setUpProviders creates the providers, and settle pumps the main looper. launch and main build
 * the first activity; publish has to run before main, because main waits for that config to finish
 * loading. Tests read results back through events, eventNames and shown, and follow navigation
 * with awaitStarted and startNext. tearDown must run after every test: it resets the
 * ProcessLifecycleOwner singleton and clears the property.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import app.ads.BaseConsentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.base.NavigationTabs
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The host's part that Robolectric leaves out: the manifest's providers, a main looper that runs
 * until the flow settles, and activities started from the intents the app starts.
 */
object Host {
    /**
     * The cast throws ClassCastException if the running application is not an App.
     */
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Three items in each tab's collection, titled "<collection> <index>". */
    val content = mapOf("collections" to NavigationTabs.tabs.associate { (name, _) ->
        name to (0..2).map { i ->
            mapOf("pictureUrl" to "https://example.com/$name/$i.png", "title" to "$name $i",
                "supportVersion" to "1.$i", "descriptionText" to "About $name $i",
                "picturesUrls" to listOf("https://example.com/$name/$i-a.png", "https://example.com/$name/$i-b.png"),
                "fileUrl" to "https://example.com/$name/$i.mcaddon")
        }
    })

    /** Publishes the remote config that the Remote Config stand-in fetches: [content] and [values]. */
    fun publish(vararg values: Pair<String, Any>) {
        // Map plus puts the caller's pairs after the defaults, so a pair keyed "content" or
        // "dialogInterruptMillis" replaces the default, and a later pair with a repeated key wins
        // over an earlier one.
        val json = ObjectMapper().writeValueAsString(mapOf("content" to content, "dialogInterruptMillis" to 100) + values)
        // Each call writes a new file, deleted when the JVM exits; the property names only the
        // latest one.
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit(); writeText(json) }
        // tearDown clears this property, so the next test does not inherit this config.
        System.setProperty("remoteconfig.file", file.path)
    }

    /** The analytics events that reached the Firebase stand-in, in order. */
    fun events(): List<Pair<String, Bundle>> =
        FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first to it.second }

    /**
     * Keeps logged order and duplicates, so callers can count repeats, as WelcomeTest does with
     * "welcome_shown".
     */
    fun eventNames(): List<String> = events().map { it.first }

    /** Creates the providers that the manifest declares, as Android does before any activity. */
    fun setUpProviders() {
        // Both providers exist before any activity is built; main and WelcomeTest call this after
        // publish.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Runs the main looper, and lets the app's own threads post, until [done] or [millis] pass. */
    fun settle(millis: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        // The deadline uses wall-clock time, not the looper's clock; the default is 10 seconds.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Runs every message on the main looper that is due now.
            shadowOf(Looper.getMainLooper()).idle()
            // done is checked after each idle pass, so settle returns true as soon as the
            // condition holds.
            if (done()) return true
            // The real sleep gives the app's background threads time to post work back to the main
            // looper.
            Thread.sleep(20)
            // Advances the looper clock by 100 ms each pass, so delayed messages come due while
            // only about 20 ms of real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        // A final check, so a condition first met in the last pass still counts; with the default
        // done, settle waits the full time and returns false, which callers use as a plain wait.
        return done()
    }

    /** Starts GDPRActivity from the launcher intent that the manifest declares. */
    fun launch(): GDPRActivity {
        setUpProviders()
        // Throws NullPointerException if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup runs the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(GDPRActivity::class.java, launcher).setup().get()
    }

    /** Waits for the app to start an activity, and returns the intent it started it with. */
    fun awaitStarted(): Intent? =
        if (settle { shadowOf(app).peekNextStartedActivity() != null }) shadowOf(app).peekNextStartedActivity() else null

    /** MainActivity as the consent flow starts it, once the config published with [values] is loaded. */
    fun main(vararg values: Pair<String, Any>): MainActivity {
        // "showAppOpenAds" comes before the caller's values, so a caller who passes that key
        // overrides it.
        publish("showAppOpenAds" to false, *values)
        setUpProviders()
        // The result is ignored: after the 10-second limit the activity is built whether or not
        // the config loaded.
        settle { app.config.isComplete.value == true && "rc_loaded" in eventNames() }
        val intent = Intent(app, MainActivity::class.java)
        // The intent carries the consent extras that BaseConsentActivity writes, so MainActivity
        // starts without going through GDPRActivity.
        BaseConsentActivity.putConsentExtras(intent, true, true, false)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** The fragment that the main screen's navigation host shows. */
    fun shown(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** Starts the activity that the app last asked for, as Android would. */
    fun startNext(): Activity? {
        // nextStartedActivity consumes the intent, unlike peekNextStartedActivity; returns null
        // when nothing was started.
        val intent: Intent = shadowOf(app).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Robolectric keeps ProcessLifecycleOwner, a process singleton, from one test to the next:
     * leave it as a new process finds it, without this test's observers and activity counts.
     */
    fun tearDown() {
        // The same object survives between tests in one JVM.
        val owner = ProcessLifecycleOwner.get()
        // A new LifecycleRegistry drops every observer; the zeroed counters and true sent flags
        // match a process with no activity yet. getDeclaredField throws NoSuchFieldException if
        // the lifecycle library names these fields differently.
        listOf("mRegistry" to LifecycleRegistry(owner), "mStartedCounter" to 0, "mResumedCounter" to 0,
            "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        System.clearProperty("remoteconfig.file")
    }
}
