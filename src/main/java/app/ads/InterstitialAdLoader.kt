/*
 * Fills the ad pool with interstitial ads. Each loadAd call builds one ad on the main thread,
 * requests it, and passes it to recycleCallback once it has loaded.
 */
package app.ads

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InterstitialAdLoader(
  appContext: Context,
  val adUnitId: String,
  poolSize: Int
): AdPoolLoader<InterstitialAd>(appContext, poolSize) {
  override fun loadAd() {
    // Dispatchers.Main posts the block instead of running it inline, so the ad is built after
    // loadAd returns.
    CoroutineScope(Dispatchers.Main).launch {
      val ad = InterstitialAd(appContext).apply {
        adUnitId = this@InterstitialAdLoader.adUnitId
        adListener = object : AdListener() {
          override fun onAdLoaded() {
            super.onAdLoaded()
            // this@apply is the InterstitialAd, not the listener object.
            recycleCallback(this@apply)
          }
        }
      }
      ad.loadAd(AdRequest.Builder().build())
    }
  }
}
