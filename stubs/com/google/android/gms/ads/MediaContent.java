// Stand-in for Google Mobile Ads SDK (not the real library): marker for a native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
}
