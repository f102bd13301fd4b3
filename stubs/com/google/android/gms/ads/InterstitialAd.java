// Stand-in for Google Mobile Ads SDK (not the real library): the legacy interstitial; loads and shows asynchronously.
// It is also the load/show engine behind FullScreenAd.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        final LoadAdError failure = MobileAds.loadFailure();
        MobileAds.post(new Runnable() {
            @Override public void run() {
                AdListener listener = adListener;
                if (failure != null) {
                    if (listener != null) listener.onAdFailedToLoad(failure);
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /** Shows the ad; the user dismisses it at once, so onAdClosed follows (after onAdLeftApplication, see MobileAds). */
    public void show() {
        // Runs whether or not a load has finished, and loaded stays true afterwards; the real
        // legacy interstitial shows nothing before a load and is no longer loaded once shown.
        if (MobileAds.leavesApp()) MobileAds.post(new Runnable() {
            @Override public void run() {
                AdListener listener = adListener;
                if (listener != null) listener.onAdLeftApplication();
            }
        });
        MobileAds.post(new Runnable() {
            @Override public void run() {
                AdListener listener = adListener;
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
