/*
 * Drives the consent flow. requestConsent refreshes consent info, then loads a form through
 * ConsentFormLoadListener when one is available; otherwise, or on failure, it reports straight to
 * resultListener. The load listener stores the form here and, while consent is REQUIRED, shows it
 * and calls requestConsent again after dismissal.
 */
package app.ads

import android.app.Activity

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(
  val activity: Activity,
  @JvmField val resultListener: ConsentResultListener?
) {

  val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
  /**
   * Assigned by ConsentFormLoadListener; reading it before a form has loaded throws
   * UninitializedPropertyAccessException.
   */
  lateinit var consentForm: ConsentForm

  interface ConsentResultListener {
    /**
     * @param formError - error of the consent info update, or null
     * @param confirmedConsent - whether user confirmed/denied consent
     */
    fun onConsentResult(formError: FormError?, consentRequired: Boolean, confirmedConsent: Boolean)
  }

  fun requestConsent() {
    val params = ConsentRequestParameters.Builder()
      .setTagForUnderAgeOfConsent(false)
      .build()

    consentInformation.requestConsentInfoUpdate(
      activity,
      params,
      ConsentInformation.OnConsentInfoUpdateSuccessListener {
        if (consentInformation.isConsentFormAvailable) {
          UserMessagingPlatform.loadConsentForm(
            activity,
            ConsentFormLoadListener(this),
            ConsentFormListener(this)
          )
        } else {
          // No available form is reported as not required but confirmed, matching the load
          // listener's NOT_REQUIRED case.
          resultListener?.onConsentResult(null, false, true)
        }
      },
      ConsentInformation.OnConsentInfoUpdateFailureListener { formError ->
        resultListener?.onConsentResult(formError, false, false)
      }
    )
  }
}
