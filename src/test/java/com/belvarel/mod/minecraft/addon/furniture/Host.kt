package com.belvarel.mod.minecraft.addon.furniture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.base.NavigationTabs
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.belvarel.mod.minecraft.addon.furniture.ads.AppOpenManager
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
        val json = ObjectMapper().writeValueAsString(mapOf("content" to content, "dialogInterruptMillis" to 100) + values)
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit(); writeText(json) }
        System.setProperty("remoteconfig.file", file.path)
    }

    /** The analytics events that reached the Firebase stand-in, in order. */
    fun events(): List<Pair<String, Bundle>> =
        FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first to it.second }

    fun eventNames(): List<String> = events().map { it.first }

    /** Creates the providers that the manifest declares, as Android does before any activity. */
    fun setUpProviders() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Runs the main looper, and lets the app's own threads post, until [done] or 10 s pass. */
    fun settle(done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        return done()
    }

    /** Starts the activity that the app last asked for, as Android would. */
    fun startNext(): Activity? {
        val intent: Intent = shadowOf(app).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Stops the app-open manager of this test's app from hearing the process of the next test. */
    fun tearDown() {
        (app.sessionTracker as? AppOpenManager)?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        System.clearProperty("remoteconfig.file")
    }
}
