package com.mh.darklauncher.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import java.io.File;

/**
 * The file manager's settings, kept in the default preferences: whether hidden and system files
 * are listed, the field listings are sorted by, and the folder the storage-access picker opens in.
 * FileListFragment hands it out as its preference helper.
 */
public class SortSettings {

    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_DATE = 1;
    public static final int SORT_BY_SIZE = 2;

    private static final String SHOW_HIDDEN_FILES = "showHiddenFiles";
    private static final String SHOW_SYSTEM_FILES = "showSystemFiles";
    private static final String SORT_FIELD = "fileSortField";

    private final SharedPreferences preferences;

    public SortSettings(Activity context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The root of the device's own storage.
     */
    public File getStartDir() {
        return Environment.getExternalStorageDirectory();
    }

    public boolean isShowHidden() {
        return preferences.getBoolean(SHOW_HIDDEN_FILES, false);
    }

    public void setShowHidden(boolean isShowHidden) {
        preferences.edit().putBoolean(SHOW_HIDDEN_FILES, isShowHidden).apply();
    }

    public boolean isShowSystemFiles() {
        return preferences.getBoolean(SHOW_SYSTEM_FILES, false);
    }

    public void setShowSystemFiles(boolean isShowSystemFiles) {
        preferences.edit().putBoolean(SHOW_SYSTEM_FILES, isShowSystemFiles).apply();
    }

    /**
     * One of SORT_BY_NAME (the default), SORT_BY_DATE and SORT_BY_SIZE.
     */
    public int getSortField() {
        return preferences.getInt(SORT_FIELD, SORT_BY_NAME);
    }

    public void setSortField(int sortField) {
        preferences.edit().putInt(SORT_FIELD, sortField).apply();
    }
}
