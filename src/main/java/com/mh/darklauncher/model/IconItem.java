package com.mh.darklauncher.model;

/**
 * One icon of the chosen icon pack: its drawable name and resource id in that pack.
 */
public class IconItem {
    public String themResIdName;
    public int resId;

    public IconItem(String themResIdName, int resId) {
        this.themResIdName = themResIdName;
        this.resId = resId;
    }
}
