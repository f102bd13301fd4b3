package app.ads

import e.c.a.c.b
import e.c.a.c.g_2
import e.c.a.c.e_2

class ConsentFormLoadListener constructor(
  val manager: ConsentManager
): g_2 {
  /**
   * The form is stored on the manager before use. For status 2 it is shown, and when its callback
   * runs consent is requested again; other statuses map directly to listener flags.
   */
  override fun onConsentFormLoadSuccess(consentForm: b) {
    manager.consentForm = consentForm
    if (manager.consentInformation.consentStatus == 2) {
      manager.consentForm.show(manager.activity, object : b.a {
        override fun a(formError: e_2?) {
          manager.requestConsent()
        }
      })
    } else if (manager.consentInformation.consentStatus == 1) {
      manager.resultListener?.onConsentResult(null, false, true)
    } else if (manager.consentInformation.consentStatus == 3) {
      manager.resultListener?.onConsentResult(null, true, true)
    } else {
      manager.resultListener?.onConsentResult(null, true, false)
    }
  }
}
