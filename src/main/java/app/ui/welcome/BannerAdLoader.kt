package app.ui.welcome

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity

/**
 * Loads an AdMob banner into a container of the welcome screen, as MainActivity.loadBannerAd
 * does on the main screen.
 */
class BannerAdLoader(private val activity: WelcomeActivity) {

  fun load(adContainerView: ViewGroup) {
    val adView = AdView(activity)
    adView.setAdSize(AdSize.BANNER)
    adView.adUnitId = activity.screenSettings.application.resources.getString(R.string.ad_unit_banner)
    adView.layoutParams = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { addRule(RelativeLayout.CENTER_HORIZONTAL) }
    adContainerView.addView(adView)
    adContainerView.visibility = View.VISIBLE
    adView.loadAd(AdRequest.Builder().build())
  }
}
