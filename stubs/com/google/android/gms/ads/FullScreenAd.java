// Stand-in for Google Mobile Ads SDK (not the real library): what the new-API full-screen ads (interstitial and
// app-open) share. Loading and showing run asynchronously through the legacy InterstitialAd, so
// MobileAds.failLoadsWith applies.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public abstract class FullScreenAd {
    private final String adUnitId;
    private volatile FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads [ad] for its unit: the callback gets it, or the load error. */
    protected static <T extends FullScreenAd> void loadInto(Context context, AdRequest request, final T ad,
                                                            final AdLoadCallback<T> callback) {
        InterstitialAd engine = new InterstitialAd(context);
        engine.setAdUnitId(ad.getAdUnitId());
        engine.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                callback.onAdLoaded(ad);
            }

            @Override public void onAdFailedToLoad(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
        engine.loadAd(request);
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows the ad, which the user dismisses at once: onAdShowed then onAdDismissed, asynchronously. */
    public void show(Activity activity) {
        InterstitialAd engine = new InterstitialAd(activity);
        engine.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback == null) return;
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
        engine.show();
    }
}
