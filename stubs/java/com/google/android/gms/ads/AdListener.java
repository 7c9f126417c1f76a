// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): ads are not served here;
// only the failure callback is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
