/*
 * Hosts the bottom-navigation screen. onCreate wires the action bar and the bottom bar to the
 * navigation controller and logs the screen orientation. It then waits for the config's isComplete
 * flag before adding top and/or bottom banners according to the config flags. Up navigation falls
 * back to the base behaviour when no controller is found. The static loadBannerAd builds a
 * standard AdMob banner, inserts it into a container, reveals the container and starts loading.
 */
package com.belvarel.mod.minecraft.addon.furniture

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BaseMainActivity
import app.base.NavigateUpListener
import app.base.NavigationTabs
import app.analytics.AnalyticsLogger
import app.navigation.args.settings.AdSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import javax.inject.Inject

class MainActivity : BaseMainActivity() {

    @Inject
    lateinit var analytics: AnalyticsLogger

    @Inject
    lateinit var appConfig: IAppConfig

    @Inject
    lateinit var adSettings: AdSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        val navController = findNavController(R.id.nav_host_fragment)
        // Each tab is a pair whose second element is a destination id. These ids form the
        // top-level set, so those screens show no Up arrow.
        val topLevelDestinations =
            NavigationTabs.tabs.map { navItem -> navItem.second }.toSet()
        // No drawer is attached, and the fallback listener returns false, so Up counts as
        // unhandled when the controller has nothing to pop.
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(NavigateUpListener { false })
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Maps the configuration constant to a label; for example, a phone held upright logs
        // value=portrait, and any unlisted constant gives undefined.
        val orientation = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_SQUARE -> "square"
            else -> "undefined"
        }

        analytics.logEvent("orientation", hashMapOf("value" to orientation))
        // The banner flags are read only after the config reports completion. Each true emission
        // calls loadBannerAd again and adds one more AdView to the container.
        appConfig.isComplete.observe(this, { complete ->
            if (complete) {


                if (appConfig.showTopBanner) {
                    val container = findViewById<ConstraintLayout>(R.id.topBannerContainer)
                    loadBannerAd(this, adSettings, container)
                }

                if (appConfig.showBottomBanner) {
                    val container = findViewById<ConstraintLayout>(R.id.bottomBannerContainer)
                    loadBannerAd(this, adSettings, container)
                }

            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // findNavController throws IllegalStateException when the host view has no NavController;
        // in that case the base activity handles Up.
        try {
            val navController = findNavController(R.id.nav_host_fragment)
            return navController.navigateUp() || super.onSupportNavigateUp()
        } catch (e: IllegalStateException) {
            return super.onSupportNavigateUp()
        }
    }


    companion object {

        /**
         * load Admob banner
         */
         fun loadBannerAd(activity: Activity, adSettings: AdSettings, adContainerView: ViewGroup) {
            val adView = AdView(activity)
            adView.setAdSize(AdSize.BANNER)
            // The ad unit id comes from the application resources held by adSettings, not from the
            // activity passed in.
            adView.adUnitId = adSettings.application.resources.getString(R.string.ad_unit_banner)

            val layoutBanner: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutBanner.addRule(RelativeLayout.CENTER_HORIZONTAL)
            adView.layoutParams = layoutBanner
            adContainerView.addView(adView)
            // The container becomes visible as soon as the banner view is attached, before the ad
            // itself has finished loading.
            adContainerView.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }


}
