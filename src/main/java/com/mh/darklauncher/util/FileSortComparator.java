package com.mh.darklauncher.util;

import android.app.Activity;

import com.mh.darklauncher.model.FileItem;

import java.util.Comparator;

/**
 * Orders a listing by the sort setting read once at construction: folders come before files, then
 * names run A to Z ignoring case, dates newest first, or sizes largest first. Entries that tie on
 * date or size fall back to the name order.
 */
public class FileSortComparator implements Comparator<FileItem> {

    private final int sortField;

    public FileSortComparator(Activity activity) {
        sortField = new SortSettings(activity).getSortField();
    }

    @Override
    public int compare(FileItem first, FileItem second) {
        boolean firstIsDir = isDirectory(first);
        boolean secondIsDir = isDirectory(second);
        if (firstIsDir != secondIsDir) {
            return firstIsDir ? -1 : 1;
        }

        int result = 0;
        if (sortField == SortSettings.SORT_BY_DATE) {
            result = Long.compare(lastModified(second), lastModified(first));
        } else if (sortField == SortSettings.SORT_BY_SIZE) {
            result = Long.compare(second.getSize(), first.getSize());
        }
        if (result == 0) {
            result = String.valueOf(first.getName()).compareToIgnoreCase(String.valueOf(second.getName()));
        }
        return result;
    }

    // An entry is backed by a File or, when that is null, by a DocumentFile.
    private static boolean isDirectory(FileItem item) {
        if (item.getFile() != null)
            return item.getFile().isDirectory();
        return item.getDocumentFile() != null && item.getDocumentFile().isDirectory();
    }

    private static long lastModified(FileItem item) {
        if (item.getFile() != null)
            return item.getFile().lastModified();
        return item.getDocumentFile() != null ? item.getDocumentFile().lastModified() : 0L;
    }
}
