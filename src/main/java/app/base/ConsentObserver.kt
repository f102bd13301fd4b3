/*
 * Reacts to the consent result. When the observed value is true, it builds the next screen's
 * intent with consent extras and then either shows a splash interstitial or starts that screen and
 * finishes the GDPR activity.
 */
package app.base

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ads.BaseConsentActivity
import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity
import com.belvarel.mod.minecraft.addon.furniture.MainActivity
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConsentObserver<T>(
    private val activity: GDPRActivity,
    private val allowAds: Boolean,
    private val allowAnalytics: Boolean,
) : Observer<T> {
    override fun onChanged(t: T) {
        // The value is cast to Boolean whatever T is, so any other type throws ClassCastException;
        // false does nothing.
        if (t as Boolean) {
            activity.nextIntent = if (activity.appConfig.showWelcome) {
                Intent(activity, WelcomeActivity::class.java)
            } else {
                Intent(activity, MainActivity::class.java)
            }
            // These flags make an existing instance of the target activity come forward instead of
            // stacking a new one.
            activity.nextIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.nextIntent?.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.nextIntent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            BaseConsentActivity.putConsentExtras(
                activity.nextIntent!!, allowAds, allowAnalytics, activity.showInterstitial
            )

            // Otherwise navigation happens at once.
            if (activity.showInterstitial && activity.appConfig.showSplashInter) {
                activity.lifecycleScope.launch {
                    // Wait up to the configured number of seconds for the splash interstitial to load.
                    var i = 0
                    // For example, with splashInterLoadTimeSeconds set to 5 and no ad arriving,
                    // the loop waits five times for about five seconds and then starts the next
                    // screen.
                    while (i < activity.appConfig.splashInterLoadTimeSeconds && activity.interstitialAd == null) {
                        delay(1000)
                        i++
                    }

                    val ad = activity.interstitialAd
                    if (ad != null) {
                        // This branch does not start nextIntent or finish the activity itself.
                        ad.show(activity)
                    } else {
                        activity.startActivity(activity.nextIntent)
                        activity.finish()
                    }
                }
            } else {
                activity.startActivity(activity.nextIntent)
                activity.finish()
            }
        }
    }
}
