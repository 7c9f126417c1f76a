// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): no ad is
// ever shown here, so nothing calls it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
