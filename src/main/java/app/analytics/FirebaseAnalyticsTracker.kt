/*
 * Adapts the analytics interface to Firebase by copying each event's details into a Bundle
 * according to each value's type.
 */
package app.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends each event to Firebase Analytics, its details turned into a Bundle: whole numbers as
 * longs, fractions as doubles, anything else as its text.
 */
class FirebaseAnalyticsTracker(
  private val analytics: FirebaseAnalytics
) : AnalyticsLogger {

  override fun logEvent(event: String, info: Map<String, Any?>) {
    val params = Bundle()
    // An Int is widened, so both integer types arrive as longs. Float, Boolean and other types
    // fall through to text, and a null value is stored as a null string, so its key is still
    // present.
    info.forEach { (key, value) ->
      when (value) {
        is Int -> params.putLong(key, value.toLong())
        is Long -> params.putLong(key, value)
        is Double -> params.putDouble(key, value)
        else -> params.putString(key, value?.toString())
      }
    }
    analytics.logEvent(event, params)
  }
}
