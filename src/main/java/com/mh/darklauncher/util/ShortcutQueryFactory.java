package com.mh.darklauncher.util;

import android.content.pm.LauncherApps;

public final class ShortcutQueryFactory {

    /**
     * Creates new query for the shortcuts per package
     *
     * @return the query for the shortcut loading
     */
    public static LauncherApps.ShortcutQuery createShortcutQuery() {
        // Returns a fresh query on every call, so callers can set flags and package without
        // affecting each other.
        return new LauncherApps.ShortcutQuery();
    }

}
