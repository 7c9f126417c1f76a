// Stand-in for the dhaval2404 ImagePicker library (com.github.dhaval2404.imagepicker), which is not
// served. Only the camera picker the app calls: start() opens ImagePickerActivity for a result with
// request code 2404; it takes a photo with the system camera and returns RESULT_OK with the photo's
// file Uri as the result intent's data, or RESULT_CANCELED.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int REQUEST_CODE = 2404;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The camera is the only source this picker has. */
        public Builder cameraOnly() {
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), REQUEST_CODE);
        }
    }
}
