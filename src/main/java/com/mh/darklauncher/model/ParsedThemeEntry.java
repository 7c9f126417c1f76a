package com.mh.darklauncher.model;

/**
 * One item of an icon pack's appfilter: a component and its drawable, or a single value (a
 * parameter such as the launcher params JSON or a {a,b,c} list), kept in pkgName.
 */
public class ParsedThemeEntry {
    public String pkgName;
    public String iconName;

    public ParsedThemeEntry(String component, String drawable) {
        this.pkgName = component;
        this.iconName = drawable;
    }

    public ParsedThemeEntry(String value) {
        this.pkgName = value;
    }
}
