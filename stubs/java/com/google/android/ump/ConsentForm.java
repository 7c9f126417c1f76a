// Stand-in for Google's UMP consent SDK (com.google.android.ump), which is not served and not
// rebuilt: the consent form type. No form is ever loaded here, so no instance exists.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
