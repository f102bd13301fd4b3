// Stand-in for the User Messaging Platform SDK (not the real library): the consent information of one application,
// with test hooks. Defaults: status REQUIRED, form available, updates succeed (asynchronously on the main looper).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

public class StandInConsentInformation implements ConsentInformation {
    private volatile int consentStatus = ConsentStatus.REQUIRED;
    private volatile boolean consentFormAvailable = true;
    private volatile FormError updateError;

    StandInConsentInformation() {}

    /** Test hook: the status reported from now on (a ConsentStatus constant). */
    public void setConsentStatus(int status) { this.consentStatus = status; }

    /** Test hook: whether a consent form is available. */
    public void setConsentFormAvailable(boolean available) { this.consentFormAvailable = available; }

    /** Test hook: while non-null, every consent info update fails with this error. */
    public void setUpdateError(@Nullable FormError error) { this.updateError = error; }

    @Override public int getConsentStatus() { return consentStatus; }

    @Override public boolean isConsentFormAvailable() { return consentFormAvailable; }

    /**
     * Unlike the real SDK, which requests consent info over the network, this ignores activity and
     * params and just reports the preset error or success on the main looper.
     */
    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         final OnConsentInfoUpdateFailureListener onFailure) {
        final FormError error = updateError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (error != null) {
                    if (onFailure != null) onFailure.onConsentInfoUpdateFailure(error);
                } else if (onSuccess != null) {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            }
        });
    }
}
