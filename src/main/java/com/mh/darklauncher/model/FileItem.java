/*
 * Mutable holder for one file-explorer entry, filled through setters. The path constructor sets
 * only file and name; size, lastModified and documentFile stay at zero or null until assigned, and
 * isSelected is UI state that does not come from the file.
 */
package com.mh.darklauncher.model;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.Date;

/**
 * One entry of the file explorer: a plain File or, where only SAF access is given, a DocumentFile
 * (then getFile() is null).
 */
public class FileItem {
    private String name;
    private File file;
    private DocumentFile documentFile;
    private long size;
    private Date lastModified;
    private boolean isSelected;

    public FileItem() {
    }

    /**
     * Name is the last path segment from File.getName, e.g. "/sdcard/Music/a.mp3" gives "a.mp3";
     * nothing is read from disk here, so size and date stay unset.
     */
    public FileItem(String path) {
        this.file = new File(path);
        this.name = file.getName();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
