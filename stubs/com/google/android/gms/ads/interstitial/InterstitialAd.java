// Stand-in for Google Mobile Ads SDK (not the real library): the full-screen interstitial. Loading and showing run
// asynchronously through the legacy com.google.android.gms.ads.InterstitialAd, so MobileAds.failLoadsWith applies.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    private final String adUnitId;
    private volatile FullScreenContentCallback fullScreenContentCallback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        com.google.android.gms.ads.InterstitialAd engine = new com.google.android.gms.ads.InterstitialAd(context);
        engine.setAdUnitId(adUnitId);
        engine.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                callback.onAdLoaded(new InterstitialAd(adUnitId) {});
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
        com.google.android.gms.ads.InterstitialAd engine = new com.google.android.gms.ads.InterstitialAd(activity);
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
