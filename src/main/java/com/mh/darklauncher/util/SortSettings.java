package com.mh.darklauncher.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * Settings of the file browser. The browser starts at the root of the primary shared storage.
 */
public class SortSettings {

    public SortSettings(Activity context) {
    }

    public File getStartDir() {
        return Environment.getExternalStorageDirectory();
    }
}
