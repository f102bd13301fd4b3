// Stand-in for Google Mobile Ads SDK (not the real library): marker for the initialization result.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
