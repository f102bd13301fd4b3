/*
 * Carries consent flags from activity to activity through intent extras. putConsentExtras writes
 * them, onCreate requires and reads them into the fields, and both startActivity overloads copy
 * the fields onto each outgoing intent so the next subclass passes its own onCreate check.
 */
package app.ads

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseConsentActivity : AppCompatActivity() {

  companion object {
    fun putConsentExtras(
      intent: Intent,
      consentRequired: Boolean,
      confirmedConsent: Boolean,
      wouldBeNice: Boolean
    ) {

      intent
        .putExtra("GDPR_CONSENT_CONTEXT", true)
        .putExtra("GDPR_CONSENT_REQUIRED", consentRequired)
        .putExtra("GDPR_CONSENT_CONFIRMED", confirmedConsent)
        .putExtra("would_be_nice", wouldBeNice)
    }
  }

  /**
   * These stay false until onCreate reads the incoming intent, so any startActivity call made
   * before that forwards false values.
   */
  var consentRequired = false
  var confirmedConsent = false
  var wouldBeNice = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A launch without putConsentExtras fails here, so every intent that opens a subclass must
    // carry the extras.
    if (!intent.getBooleanExtra("GDPR_CONSENT_CONTEXT", false)) {
      throw Exception("No consent information passed for ActivityContext based GDPR compliant ad network.")
    }
    consentRequired = intent.getBooleanExtra("GDPR_CONSENT_REQUIRED", false)
    confirmedConsent = intent.getBooleanExtra("GDPR_CONSENT_CONFIRMED", false)
    wouldBeNice = intent.getBooleanExtra("would_be_nice", false)
  }

  override fun startActivity(intent: Intent?) {
    if (intent != null) {
      putConsentExtras(intent, consentRequired, confirmedConsent, wouldBeNice)
    }
    super.startActivity(intent)
  }

  override fun startActivity(intent: Intent?, options: Bundle?) {
    if (intent != null) {
      putConsentExtras(intent, consentRequired, confirmedConsent, wouldBeNice)
    }
    super.startActivity(intent, options)
  }
}
