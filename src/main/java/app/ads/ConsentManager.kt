package app.ads

import android.app.Activity

import com.google.android.gms.internal.consent_sdk.zzc

import e.c.a.c.b
import e.c.a.c.c_2
import e.c.a.c.d_2
import e.c.a.c.e_2

class ConsentManager(
  val activity: Activity,
  val resultListener: ConsentResultListener?
) {

  /**
   * Read once per manager, from the activity passed in.
   */
  val consentInformation: c_2 = zzc.zza(activity).zza()
  lateinit var consentForm: b

  interface ConsentResultListener {
    /**
     * @param formError - error of the consent info update, or null
     * @param confirmedConsent - whether user confirmed/denied consent
     */
    fun onConsentResult(formError: e_2?, consentRequired: Boolean, confirmedConsent: Boolean)
  }

  /**
   * With a form available, loading continues in ConsentFormLoadListener; with none, the listener
   * gets consentRequired false and confirmedConsent true. An update error reaches the listener
   * with both flags false.
   */
  fun requestConsent() {
    val builder = d_2.a()
    builder.a = false
    val params = d_2(builder, null)

    consentInformation.requestConsentInfoUpdate(
      activity,
      params,
      c_2.b {
        if (consentInformation.isConsentFormAvailable) {
          zzc.zza(activity).zzb().zza(
            ConsentFormLoadListener(this),
            ConsentFormListener(this)
          )
        } else {
          resultListener?.onConsentResult(null, false, true)
        }
      },
      c_2.a { formError ->
        resultListener?.onConsentResult(formError, false, false)
      }
    )
  }
}
