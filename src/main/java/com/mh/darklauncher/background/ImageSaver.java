/*
 * Writes a bitmap as a quality-100 JPEG under Pictures/<app name> and reports the outcome in a
 * toast. The name is cut to its last path segment and gets ".jpg" appended unless it already ends
 * in .jpg or .jpeg. The storage route depends on the SDK level. savedTo is set only when compress
 * reports success, and that choice selects the toast text. The toast is shown through the given
 * activity and skipped if that activity is finishing or destroyed.
 */
package com.mh.darklauncher.background;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mh.darklauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a downloaded wallpaper as a JPEG in Pictures/<app name>: through MediaStore from Android
 * 10, as a plain file (then scanned) before. Runs off the UI thread; the result toast is posted
 * to it.
 */
public class ImageSaver {
    /**
     * Used for strings and storage access, while the toast uses the activity argument; the two may
     * be different objects.
     */
    private final Activity context;

    public ImageSaver(Activity context) {
        this.context = context;
    }

    public void saveImageToSDCard(String imageName, Bitmap bitmap, Activity activity) {
        // A name such as "nature/lake.jpg" is saved as "lake.jpg".
        String fileName = new File(imageName).getName();
        // The check ignores case, so "photo.JPG" is kept but "photo.png" becomes "photo.png.jpg".
        if (!fileName.toLowerCase().endsWith(".jpg") && !fileName.toLowerCase().endsWith(".jpeg"))
            fileName = fileName + ".jpg";
        String folder = Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name);
        // Stays null on every failure path, which selects the error message below.
        String savedTo = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
                // A null Uri skips the write and leaves savedTo null.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                            savedTo = folder;
                    }
                }
            } else {
                File dir = new File(Environment.getExternalStorageDirectory(), folder);
                // The result of mkdirs is ignored; if the folder is missing, FileOutputStream
                // throws and the catch below handles it.
                dir.mkdirs();
                File file = new File(dir, fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                        savedTo = folder;
                }
                // Runs once the stream closes without an exception, even if compress returned
                // false.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            }
        } catch (Exception e) {
            // Failures are only logged; the user learns of them through the error toast.
            e.printStackTrace();
        }

        String message = savedTo != null ? "Wallpaper saved to " + savedTo : context.getString(R.string.something_went_wrong);
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed())
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        });
    }
}
