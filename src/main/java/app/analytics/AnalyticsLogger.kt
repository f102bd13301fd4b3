/*
 * Lets callers record analytics events without knowing which backend, if any, receives them.
 */
package app.analytics

interface AnalyticsLogger {
    /**
     * Records one named event with key-value details of any value type.
     */
    fun logEvent(event: String, info: Map<String, Any?>)
}
