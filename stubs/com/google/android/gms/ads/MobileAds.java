// Stand-in for Google Mobile Ads SDK (not the real library): initialization plus test hooks that make every ad load fail
// or the user leave the app through a shown interstitial.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile LoadAdError loadFailure;
    private static volatile boolean leaveApp;

    private MobileAds() {}

    /** Test hook: while non-null, every ad load fails with this error; null restores successful loads. */
    public static void failLoadsWith(@Nullable LoadAdError error) {
        loadFailure = error;
    }

    /** Test hook: while true, the user taps each shown legacy interstitial, leaves the app, comes back and closes it. */
    public static void leaveAppThroughAds(boolean leave) {
        leaveApp = leave;
    }

    static boolean leavesApp() {
        return leaveApp;
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override public void run() {
                // The status is an empty marker; the real InitializationStatus maps each adapter
                // to its state.
                if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    /** The error the current load should fail with, or null for success. */
    static LoadAdError loadFailure() {
        return loadFailure;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
