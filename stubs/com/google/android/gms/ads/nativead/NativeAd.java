// Stands in for the Google Mobile Ads SDK's NativeAd, which is not served here. The app only declares
// fields of this type; no native ad is ever loaded on this host.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
