// Stand-in for Google Mobile Ads SDK (not the real library): a banner view; a successful load shows a text naming the ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        // Nothing checks that the ad size and unit ID are set first; the real AdView throws
        // IllegalStateException when either is missing at loadAd.
        final LoadAdError failure = MobileAds.loadFailure();
        MobileAds.post(new Runnable() {
            @Override public void run() {
                AdListener listener = adListener;
                if (failure != null) {
                    if (listener != null) listener.onAdFailedToLoad(failure);
                    return;
                }
                TextView text = new TextView(getContext());
                text.setText("Banner ad: " + adUnitId);
                removeAllViews();
                addView(text);
                if (listener != null) listener.onAdLoaded();
            }
        });
    }
}
