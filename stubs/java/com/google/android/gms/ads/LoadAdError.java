// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the error every ad load
// ends with here, since no ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
