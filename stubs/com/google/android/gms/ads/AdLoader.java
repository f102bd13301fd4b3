// Stand-in for Google Mobile Ads SDK (not the real library): loads native ads asynchronously; a successful load
// delivers an ad whose headline names the ad unit. Failures (MobileAds.failLoadsWith) are not reported.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (MobileAds.loadFailure() != null) return;
        MobileAds.post(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.onUnifiedNativeAdLoaded(new StandInNativeAd(adUnitId));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The options are dropped, while the real builder applies them, such as start-muted video,
         * to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }

    /**
     * Only the headline is set and every other asset is null or empty, while the real ad carries
     * whatever assets the server returned.
     */
    private static final class StandInNativeAd extends UnifiedNativeAd {
        private final String headline;
        private final MediaContent mediaContent = new MediaContent() {};

        StandInNativeAd(String adUnitId) {
            this.headline = "Native ad: " + adUnitId;
        }

        @Override public String getHeadline() { return headline; }

        @Override public String getBody() { return null; }

        @Override public String getCallToAction() { return null; }

        @Override public NativeAd.Image getIcon() { return null; }

        @Override public String getPrice() { return null; }

        @Override public String getStore() { return null; }

        @Override public Double getStarRating() { return null; }

        @Override public String getAdvertiser() { return null; }

        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }

        @Override public MediaContent getMediaContent() { return mediaContent; }
    }
}
