/*
 * Logs the message of the Audience Network initialization result under the FBAudienceNetwork debug
 * tag.
 */
package app.ads

import android.util.Log

import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitListener: AudienceNetworkAds.InitListener {
  override fun onInitialized(result: AudienceNetworkAds.InitResult) {
    Log.d("FBAudienceNetwork", result.message)
  }
}
