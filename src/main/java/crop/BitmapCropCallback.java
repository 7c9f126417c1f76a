/*
 * Crop result callback: success gets the output Uri, offsets and image size; failure gets the
 * thrown error.
 */
package crop;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Cropping process callback.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);

}
