/*
 * Adapts the main screen's static banner loader to the welcome screen. It passes that activity and
 * its ad settings along with whatever container the caller supplies.
 */
package app.ui.welcome

import android.view.ViewGroup
import com.belvarel.mod.minecraft.addon.furniture.MainActivity
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity

/**
 * Loads an AdMob banner into a container of the welcome screen, through the main screen's
 * MainActivity.loadBannerAd.
 */
class BannerAdLoader(private val activity: WelcomeActivity) {

  fun load(adContainerView: ViewGroup) =
    MainActivity.loadBannerAd(activity, activity.adSettings, adContainerView)
}
