// Stand-in for Google Mobile Ads SDK (not the real library): an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
