// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): ads are not served
// here, so no instance ever exists; only the type, its load listener and destroy.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
