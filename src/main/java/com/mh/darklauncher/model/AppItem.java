package com.mh.darklauncher.model;

/**
 * What a tap on an icon hands to MainActivity.onItemClickListener: an app (isApp), an ad icon
 * (time set) or a system item picked by name.
 */
public class AppItem {
    public String name, pkg, infoName, userId, time;
    public int imageid;
    public boolean isApp, isLocked, isCurrentUser;

    /**
     * App icon. The sixth argument (the app's hidden flag) is not kept: nothing reads it.
     */
    public AppItem(String userId, String name, boolean isApp, String pkg, String infoName, boolean isHidden, boolean isLocked, boolean isCurrentUser) {
        this.userId = userId;
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isLocked = isLocked;
        this.isCurrentUser = isCurrentUser;
    }

    /**
     * Ad icon: time is set (it selects the launch path); the url is not kept, nothing reads it.
     */
    public AppItem(String userId, String name, boolean isApp, String pkg, String url, String time, boolean isCurrentUser) {
        this.userId = userId;
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.time = time;
        this.isCurrentUser = isCurrentUser;
    }

    public AppItem(String name, boolean isApp, int imageid, String pkg, boolean isLocked) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isLocked = isLocked;
    }
}
