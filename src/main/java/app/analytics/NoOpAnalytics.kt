/*
 * Implements the analytics interface by discarding every event without reading its arguments.
 */
package app.analytics

/**
 * Analytics for processes other than the main one: logs nothing.
 */
class NoOpAnalytics : AnalyticsLogger {
  override fun logEvent(event: String, info: Map<String, Any?>) = Unit
}
