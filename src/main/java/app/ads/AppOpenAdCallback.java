/*
 * Relays full-screen app-open ad events to the AppOpenManager reached through the owning load
 * callback. A dismissal clears the held ad and the showing flag, then calls handleGdprResult with
 * false. A failure to show calls it with true. A successful show only sets the showing flag.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.belvarel.mod.minecraft.addon.furniture.ads.AppOpenManager;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenLoadCallback owner;

    public AppOpenAdCallback(AppOpenLoadCallback callback){
        owner = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set ads as null to indicate that AppOpenManager
        // no longer has the ad (the ad has been shown).
        owner.manager.appOpenAd = null;
        owner.manager.isShowingAd = false;

        // Runs after both fields are reset, so the manager is no longer marked as showing when
        // this is called.
        AppOpenManager.handleGdprResult(owner.manager, false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.handleGdprResult(owner.manager, true);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.manager.isShowingAd = true;
    }
}
