/*
 * Shows a sequence of welcome screens, then hands off to MainActivity. It asks WelcomeViewModel to
 * load and observes currentScreen. Each screen it receives replaces the container's content with a
 * new WelcomeFragment. A null screen means the sequence is over: the activity logs completion,
 * starts MainActivity with this activity's extras and finishes. It also shows or hides a banner as
 * appConfig.isComplete changes, and routes the button through an interstitial ad shower.
 */
package com.belvarel.mod.minecraft.addon.furniture.welcome

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.ads.InterstitialAdLoader
import app.navigation.args.settings.AdSettings
import app.ui.welcome.BaseComponentActivity
import app.ui.welcome.BannerAdLoader
import app.ui.welcome.BannerVisibilityObserver
import app.ui.welcome.InterstitialAdShower
import com.belvarel.mod.minecraft.addon.furniture.MainActivity
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import app.util.setOnClick
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WelcomeActivity : BaseComponentActivity() {

    @Inject
    lateinit var interstitialAdPool: InterstitialAdLoader

    @Inject
    lateinit var appConfig: IAppConfig

    @Inject
    lateinit var adSettings: AdSettings

    @Inject
    lateinit var analytics: AnalyticsLogger

    val viewModel by viewModels<WelcomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        // load registers its config observer only once per view model, so calling it again after a
        // configuration change does not restart the sequence.
        viewModel.load()

        // After recreation, LiveData re-sends the last screen, so the fragment for the current
        // step is rebuilt.
        viewModel.currentScreen.observe(this) { screen ->
            if (screen != null) {
                supportFragmentManager.commit {
                    val fragment = WelcomeFragment()

                    // The screen is handed over as a plain property, so it must be set before the
                    // fragment's view is created.
                    fragment.screen = screen

                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    // replace rather than add keeps a single welcome fragment in the container.
                    replace(R.id.welcome_host_fragment, fragment)
                }
            } else { // screen == null, close welcome screens and then open main screen
                analytics.logEvent("welcome_complete", hashMapOf())

                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity rather than stacking a
                // new one. finish() then drops this activity from the back stack. The consent
                // extras this activity was started with go on to MainActivity, which requires them.
                Intent(this, MainActivity::class.java).also {
                    it.putExtras(intent)
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(it)
                }
                finish()
            }
        }

        val bannerHost = BannerAdLoader(this)
        val bannerObserver = BannerVisibilityObserver(this, bannerHost)
        // The banner observer is tied to this activity's lifecycle, so it stops receiving config
        // updates when the activity is destroyed.
        appConfig.isComplete.observe(this, bannerObserver)

        // Button actions
        findViewById<Button>(R.id.button).setOnClick(lifecycleScope, InterstitialAdShower(this, null))
    }
}
