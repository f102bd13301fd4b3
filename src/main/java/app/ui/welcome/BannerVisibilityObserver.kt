/*
 * Reacts to the config's completion flag by loading banners into the welcome screen's top and
 * bottom containers.
 */
package app.ui.welcome

import androidx.lifecycle.Observer
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity

/**
 * Once the config is complete, adds the top and bottom banners that it asks for.
 */
class BannerVisibilityObserver(
  private val activity: WelcomeActivity,
  private val bannerHost: BannerAdLoader
) : Observer<Boolean> {

  override fun onChanged(complete: Boolean) {
    // An incomplete config does nothing. Each later true delivery reads both flags again and loads
    // the banners again.
    if (!complete) return
    if (activity.appConfig.showTopBanner) {
      bannerHost.load(activity.findViewById(R.id.topBannerContainer))
    }
    if (activity.appConfig.showBottomBanner) {
      bannerHost.load(activity.findViewById(R.id.bottomBannerContainer))
    }
  }
}
