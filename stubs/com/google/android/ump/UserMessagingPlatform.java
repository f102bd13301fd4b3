// Stand-in for the User Messaging Platform SDK (not the real library): one StandInConsentInformation per application;
// a loaded form, when shown, records consent (status OBTAINED) and is then dismissed asynchronously.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static Context application;
    private static StandInConsentInformation information;

    private UserMessagingPlatform() {}

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (information == null || application != app) {
            application = app;
            information = new StandInConsentInformation();
        }
        return information;
    }

    /**
     * Unlike the real SDK, which loads the form over the network, this always succeeds, ignoring
     * context and onFailure.
     */
    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        final ConsentForm form = new ConsentForm() {
            // Unlike the real form, no dialog appears: status becomes OBTAINED and dismissal
            // reports no error.
            @Override
            public void show(Activity activity, final OnConsentFormDismissedListener listener) {
                ((StandInConsentInformation) getConsentInformation(activity))
                        .setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
                post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) listener.onConsentFormDismissed(null);
                    }
                });
            }
        };
        post(new Runnable() {
            @Override public void run() {
                if (onSuccess != null) onSuccess.onConsentFormLoadSuccess(form);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
