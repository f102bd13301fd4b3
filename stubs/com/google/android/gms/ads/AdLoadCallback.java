// Stand-in for Google Mobile Ads SDK (not the real library): result of a full-screen ad load, no-ops by default.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
