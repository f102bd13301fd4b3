/*
 * Handles an app-open ad load result for the given manager: either path clears its loading flag,
 * and a loaded ad is stored with its full-screen callback before the app config decides between
 * showing it and calling handleGdprResult.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.belvarel.mod.minecraft.addon.furniture.ads.AppOpenManager

class AppOpenLoadCallback(
    @JvmField val manager: AppOpenManager
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)

        manager.isLoadingAd = false

        // A failure leads to handleGdprResult only once the config is complete with app-open ads
        // enabled.
        if (manager.appConfig.isComplete.value == true && manager.appConfig.showAppOpenAds) {
            AppOpenManager.handleGdprResult(manager, true)
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)

        manager.appOpenAd = ad
        ad.fullScreenContentCallback = AppOpenAdCallback(this)

        if (manager.appConfig.isComplete.value == true) {
            if (manager.appConfig.showAppOpenAds) {
                // With no current activity the ad stays stored but is not shown.
                if (manager.currentActivity != null) {
                    ad.show(manager.currentActivity!!)
                }
            } else {
                AppOpenManager.handleGdprResult(manager, true)
            }
        }

        manager.isLoadingAd = false
    }
}
