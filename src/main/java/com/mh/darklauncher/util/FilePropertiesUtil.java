/*
 * Collects the name, location, size and modification time of one entry, from either a plain File
 * or a storage-framework DocumentFile, and shows them in a themed alert dialog. Both branches fill
 * the same four locals, so the message built after them is the same whichever kind of entry it is.
 */
package com.mh.darklauncher.util;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.documentfile.provider.DocumentFile;

import com.mh.darklauncher.R;
import com.mh.darklauncher.model.FileItem;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Shows the properties of one file or folder in a dialog: name, location, size (for a folder the
 * number of entries it holds instead) and the time it was last modified.
 */
public class FilePropertiesUtil {

    public static void showProperties(FileItem fileItem, Activity activity) {
        String name;
        String location;
        String size;
        long lastModified;

        // An entry is backed by a File or, when that is null, by a DocumentFile.
        File file = fileItem.getFile();
        if (file != null) {
            name = file.getName();
            location = file.getParent();
            lastModified = file.lastModified();
            if (file.isDirectory()) {
                String[] children = file.list();
                // File.list() returns null when the folder cannot be read, and that case shows 0
                // entries instead of failing.
                size = activity.getString(R.string.file_properties_contents, children == null ? 0 : children.length);
            } else {
                // Size comes from the FileItem, not the File. byteCountToDisplaySize rounds down
                // to whole units, so 1,500,000 bytes shows as 1 MB.
                size = FileUtils.byteCountToDisplaySize(fileItem.getSize());
            }
        } else {
            DocumentFile documentFile = fileItem.getDocumentFile();
            name = documentFile.getName();
            String path = StorageUtils.getFullPathFromTreeUri(documentFile.getUri(), activity);
            // When the tree URI cannot be turned into a path, the raw URI string is shown as the
            // location instead.
            location = path != null ? new File(path).getParent() : documentFile.getUri().toString();
            lastModified = documentFile.lastModified();
            if (documentFile.isDirectory()) {
                size = activity.getString(R.string.file_properties_contents, documentFile.listFiles().length);
            } else {
                size = FileUtils.byteCountToDisplaySize(documentFile.length());
            }
        }

        // Both File and DocumentFile report 0 when the time is unknown, and that value is
        // formatted as the epoch date.
        String message = activity.getString(R.string.file_properties_name, name) + "\n\n"
                + activity.getString(R.string.file_properties_location, location) + "\n\n"
                + activity.getString(R.string.file_properties_size, size) + "\n\n"
                + activity.getString(R.string.file_properties_modified, DateFormat.getDateTimeInstance().format(new Date(lastModified)));

        // The checks run after all the reads, so an activity that closed while they ran gets no
        // dialog attached to it.
        if (activity.isFinishing())
            return;
        // The wrapper applies DialogStyle to the dialog. The OK button has no listener and only
        // dismisses it.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogStyle))
                .setTitle(R.string.file_properties)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
