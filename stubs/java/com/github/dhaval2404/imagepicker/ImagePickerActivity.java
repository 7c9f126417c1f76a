// Stand-in for the dhaval2404 ImagePicker library (com.github.dhaval2404.imagepicker), which is not
// served: the screen ImagePicker starts. It asks the system camera to write a photo into a new file
// of the app's external files (shared through the app's FileProvider,
// "<package>.fileprovider") and hands back Uri.fromFile of that file, or RESULT_CANCELED when no
// photo was taken.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * This stub only captures with the camera. It does not crop, compress or limit the result size,
 * which the library's picker can do.
 */
public class ImagePickerActivity extends Activity {

    private static final int CAMERA_REQUEST = 1;
    private static final String STATE_IMAGE_FILE = "image_file";

    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_IMAGE_FILE);
            imageFile = path != null ? new File(path) : null;
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            finishWith(RESULT_CANCELED, null);
            return;
        }
        imageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(camera, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            finishWith(RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString(STATE_IMAGE_FILE, imageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST) {
            return;
        }
        if (resultCode == RESULT_OK && imageFile != null && imageFile.length() > 0) {
            finishWith(RESULT_OK, new Intent().setData(Uri.fromFile(imageFile)));
        } else {
            if (imageFile != null) {
                imageFile.delete();
            }
            finishWith(RESULT_CANCELED, null);
        }
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
