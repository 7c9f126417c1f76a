// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads): ads are not served here.
// Holds nothing; only the builder the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
