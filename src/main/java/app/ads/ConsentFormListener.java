package app.ads;

/** Listener notified when the consent form fails to load. */
public final class ConsentFormListener implements e.c.a.c.f_2 {
    public final ConsentManager host;

    @Override
    public final void onConsentFormLoadFailure(e.c.a.c.e_2 formError) {
        ConsentManager.ConsentResultListener resultListener = host.resultListener;

        // With no listener the failure is dropped; otherwise it is reported with flags true,
        // false.
        if (resultListener != null) {
            resultListener.onConsentResult(formError, true, false);
        }
    }

    public ConsentFormListener(ConsentManager consentManager) {
        super();
        host = consentManager;
    }
}
