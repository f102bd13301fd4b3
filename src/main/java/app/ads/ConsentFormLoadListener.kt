package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentFormLoadListener(
  val manager: ConsentManager
): UserMessagingPlatform.OnConsentFormLoadSuccessListener {
  /**
   * The form is stored on the manager before use. When consent is required it is shown, and when
   * its callback runs consent is requested again; other statuses map directly to listener flags.
   */
  override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
    manager.consentForm = consentForm
    if (manager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
      manager.consentForm.show(manager.activity, object : ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
          manager.requestConsent()
        }
      })
    } else if (manager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
      manager.resultListener?.onConsentResult(null, false, true)
    } else if (manager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
      manager.resultListener?.onConsentResult(null, true, true)
    } else {
      manager.resultListener?.onConsentResult(null, true, false)
    }
  }
}
