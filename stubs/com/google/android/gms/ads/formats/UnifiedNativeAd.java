// Stand-in for Google Mobile Ads SDK (not the real library): the assets of a loaded native ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;
import java.util.List;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract List<NativeAd.Image> getImages();

    public abstract MediaContent getMediaContent();
}
