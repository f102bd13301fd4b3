// Stand-in for Firebase Analytics (not the real library): one instance per application that records logged events
// in order, so tests can read them back with getLoggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static Context application;
    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {}

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || application != app) {
            application = app;
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Unlike Firebase Analytics, which sends events to its backend, this only keeps the name and a
     * copy of params in memory.
     */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        synchronized (events) {
            events.add(Pair.create(name, copy));
        }
    }

    /** Test reader: a copy of the events logged so far, oldest first (params copied at logging time). */
    @NonNull
    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
