package com.mh.darklauncher.model;

/**
 * One promoted app, theme or game of the remote config (filled by Gson); image is a file name
 * relative to the section's baseUrl.
 */
public class AdEntry {
    public String name, pkg, image;

    public AdEntry() {
    }

    public AdEntry(String name) {
        this.name = name;
    }
}
