// Stand-in for Google Mobile Ads SDK (not the real library): banner / legacy interstitial events, all no-ops by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdLeftApplication() {}
}
