/*
 * Drives the GDPR activity's interstitial ad flow through owner.activity. When the ad is dismissed
 * or fails to show, it logs, starts the activity's nextIntent and finishes the current activity.
 * When the ad shows, it logs and drops the activity's interstitialAd reference.
 */
package app.base;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity;

public final class GdprAdCallback extends FullScreenContentCallback {
    public final GDPRActivity.AdOwner owner;

    public GdprAdCallback(GDPRActivity.AdOwner adOwner) {
        owner = adOwner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        Log.d(owner.activity.logTag, "Ad was dismissed.");
        owner.activity.startActivity(owner.activity.nextIntent);
        owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        Log.d(owner.activity.logTag, "Ad failed to show.");
        // A failure takes the same exit as a dismissal, so the user still moves on to nextIntent.
        owner.activity.startActivity(owner.activity.nextIntent);
        owner.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();

        Log.d(owner.activity.logTag, "Ad showed fullscreen content.");
        owner.activity.interstitialAd = null;
    }
}
