// Stand-in for the Audience Network SDK (not the real library): initialization always succeeds, asynchronously on
// the main looper; isInitialized is true for the application that was initialized.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static volatile Context initializedApplication;

    private AudienceNetworkAds() {}

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) {
        Context app = initializedApplication;
        return app != null && app == applicationOf(context);
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    private static Context applicationOf(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        private InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            final InitListener target = listener;
            final Context app = applicationOf(context);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    initializedApplication = app;
                    if (target == null) return;
                    // This stub reports success with a fixed message every time, whereas the
                    // Audience Network SDK can report a failed initialization through isSuccess.
                    target.onInitialized(new InitResult() {
                        @Override public boolean isSuccess() { return true; }

                        @Override public String getMessage() { return "Initialized (stand-in)"; }
                    });
                }
            });
        }
    }
}
