/*
 * Runs as a suspending click action, so waiting on the ad pool doesn't block the caller's thread.
 */
package app.ui.welcome

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity

/**
 * The welcome button's action. After a screen whose showAd is set it shows [ad], or one taken
 * from the activity's interstitial pool when [ad] is null, and goes to the next screen once the
 * ad is closed. Otherwise, or when no ad is ready, it goes to the next screen at once.
 */
class InterstitialAdShower(
  private val activity: WelcomeActivity,
  private val ad: InterstitialAd?
) : suspend () -> Unit {

  override suspend fun invoke() {
    val viewModel = activity.viewModel
    // The pool is asked only when the screen wants an ad and none was given. The call may suspend
    // and may return null.
    val interstitial = if (viewModel.showAdsAfterTheScreen) ad ?: activity.interstitialAdPool.acquireAd() else null
    if (interstitial == null) {
      viewModel.goNext()
      return
    }
    // The listener is set before show, so goNext waits for the ad to close instead of running at
    // once.
    interstitial.adListener = object : AdListener() {
      override fun onAdClosed() {
        viewModel.goNext()
      }
    }
    interstitial.show()
  }
}
