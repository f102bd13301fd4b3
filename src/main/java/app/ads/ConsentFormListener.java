/*
 * Passes a consent form load failure to the host ConsentManager's result listener, along with the
 * error and the flags true and false.
 */
package app.ads;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Listener notified when the consent form fails to load. */
public final class ConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentManager host;

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        ConsentManager.ConsentResultListener resultListener = host.resultListener;

        if (resultListener != null) {
            resultListener.onConsentResult(formError, true, false);
        }
    }

    public ConsentFormListener(ConsentManager consentManager) {
        super();
        host = consentManager;
    }
}
