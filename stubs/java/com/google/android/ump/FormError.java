// Stand-in for Google's UMP consent SDK (com.google.android.ump), which is not served and not
// rebuilt: the error a consent form load ends with here, since there is never a form.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError " + errorCode + ": " + message;
    }
}
