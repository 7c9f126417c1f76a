/*
 * Image load callback: success passes the Bitmap, an exif info object, the input path and a
 * nullable output path; failure passes the exception.
 */
package crop;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface for image loading callback.
 */
public interface BitmapLoadCallback {

    void onBitmapLoaded(
            @NonNull Bitmap bitmap,
            @NonNull com.yalantis.ucrop.model.c_2 exifInfo,
            @NonNull String imageInputPath,
            @Nullable String imageOutputPath);

    void onFailure(@NonNull Exception bitmapWorkerException);

}
