package com.mh.darklauncher.model;

/**
 * A wallpaper app offered in the wallpaper apps dialog: icon is an image address for Glide, rating
 * the text shown under the name.
 */
public class WallpaperApp {
    private String icon;
    private String name;
    private String rating;
    private String pkg;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getPkg() {
        return pkg;
    }
}
