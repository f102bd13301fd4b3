// Stand-in for the AppMetrica SDK (not the real library): records activation and activity auto-tracking
// (process-wide) so tests can read them back.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import androidx.annotation.Nullable;

public final class YandexMetrica {
    private static volatile YandexMetricaConfig activatedConfig;
    private static volatile boolean activityAutoTracking;

    private YandexMetrica() {}

    /**
     * Unlike AppMetrica, which starts the SDK here, this only keeps the config and ignores the
     * context.
     */
    public static void activate(Context context, YandexMetricaConfig config) {
        activatedConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    /** Test reader: the config last passed to activate, or null. */
    @Nullable
    public static YandexMetricaConfig getActivatedConfig() {
        return activatedConfig;
    }

    /** Test reader: whether enableActivityAutoTracking has been called. */
    public static boolean isActivityAutoTrackingEnabled() {
        return activityAutoTracking;
    }
}
