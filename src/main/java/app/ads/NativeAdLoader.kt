package app.ads

import android.content.Context

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdLoader(
  appContext: Context,
  val adUnitId: String,
  poolSize: Int
): AdPoolLoader<UnifiedNativeAd>(appContext, poolSize) {
  /**
   * Requests on the main thread, as the interstitial loader does: the pool starts its first
   * loads while this loader is still being built, before adUnitId is set.
   */
  override fun loadAd() {
    CoroutineScope(Dispatchers.Main).launch { request() }
  }

  /**
   * Each call builds a fresh loader and requests one native ad, with video starting unmuted.
   */
  private fun request() {
    val adLoader = AdLoader.Builder(appContext, adUnitId)
    val videoOptions = VideoOptions.Builder()
      .setStartMuted(false)
      .build()
    val adOptions = NativeAdOptions.Builder()
      .setVideoOptions(videoOptions)
      .build()
    // Every delivered ad goes to recycleCallback; no failure listener is set, so failed loads
    // report nothing.
    adLoader.forUnifiedNativeAd { unifiedNativeAd ->
      recycleCallback(unifiedNativeAd)
    }.withNativeAdOptions(adOptions).build().loadAd(AdRequest.Builder().build())
  }
}
