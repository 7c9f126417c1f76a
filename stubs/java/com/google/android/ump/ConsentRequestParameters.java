// Stand-in for Google's UMP consent SDK (com.google.android.ump), which is not served and not
// rebuilt: the request parameters, built as the app builds them; consent needs none here.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
