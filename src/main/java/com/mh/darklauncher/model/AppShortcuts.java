/*
 * Pairs one AppInfo with the ShortcutInfo list published for that app, holding both references
 * exactly as the constructor receives them.
 */
package com.mh.darklauncher.model;

import android.content.pm.ShortcutInfo;

import java.util.List;

/**
 * An app and the shortcuts it publishes.
 */
public class AppShortcuts {
    public AppInfo appDetail;
    public List<ShortcutInfo> shortcutInfoList;

    public AppShortcuts(AppInfo appDetail, List<ShortcutInfo> shortcutInfoList) {
        this.appDetail = appDetail;
        this.shortcutInfoList = shortcutInfoList;
    }
}
