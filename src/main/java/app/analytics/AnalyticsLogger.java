package app.analytics;

import java.util.Map;

public interface AnalyticsLogger {
    /**
     * Records one named event with key-value details of any value type.
     */
    void logEvent(String event, Map<String, ?> info);
}
