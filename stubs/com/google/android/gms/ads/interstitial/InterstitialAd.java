// Stand-in for Google Mobile Ads SDK (not the real library): the full-screen interstitial (see FullScreenAd).
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loadInto(context, request, new InterstitialAd(adUnitId) {}, callback);
    }
}
