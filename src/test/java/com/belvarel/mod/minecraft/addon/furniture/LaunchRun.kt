/*
 * Launches the app through its launcher intent. It then follows each activity the app starts until
 * MainActivity appears or 30 seconds pass, and prints the final screen's visible text as an
 * indented tree.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The launch run: starts the app as Android does and prints what the screen shows. Not a test
 * (its name keeps it out of `mvn test`); run it with `mvn test -Dtest=LaunchRun`. It reads the
 * remote config that the system property remoteconfig.file names, by default
 * stubs/remote-config.json.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchRun {

    @Test
    fun launch() {
        var activity: Activity = Host.launch()
        println("Started ${activity.javaClass.simpleName}")
        val end = System.currentTimeMillis() + 30_000
        // Each pass waits the full 10 seconds of settle, because no condition is given; the
        // 30-second deadline is checked only between passes.
        while (activity !is MainActivity && System.currentTimeMillis() < end) {
            Host.settle()
            // When nothing was started, the current activity is kept.
            activity = Host.startNext()?.also { println("Started ${it.javaClass.simpleName}") } ?: activity
        }
        Host.settle()
        println("Screen: ${activity.javaClass.simpleName}")
        println("Action bar: ${(activity as AppCompatActivity).supportActionBar?.title}")
        print(activity.window.decorView, "  ")
    }

    /**
     * Hidden views are skipped together with their children; a TextView prints only when its text
     * is not empty.
     */
    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        when (view) {
            is RecyclerView -> {
                // The adapter's item count can exceed the rows printed, because only attached
                // children are visited.
                println("${indent}List of ${view.adapter?.itemCount} rows:")
                for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  row: ")
                return
            }
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
