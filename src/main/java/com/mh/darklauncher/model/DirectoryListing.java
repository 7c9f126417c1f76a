package com.mh.darklauncher.model;

import java.util.ArrayList;

/**
 * The entries of one directory, and whether it holds a .nomedia file.
 */
public class DirectoryListing {
    private final ArrayList<FileItem> children;
    private boolean excludeFromMedia;

    public DirectoryListing(ArrayList<FileItem> children) {
        this.children = children;
    }

    public ArrayList<FileItem> getChildren() {
        return children;
    }

    public boolean isExcludeFromMedia() {
        return excludeFromMedia;
    }

    public void setExcludeFromMedia(boolean excludeFromMedia) {
        this.excludeFromMedia = excludeFromMedia;
    }
}
