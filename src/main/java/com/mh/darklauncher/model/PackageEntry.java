package com.mh.darklauncher.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One app in the widget picker with the widgets it provides.
 */
public class PackageEntry {
    public String appName;
    public Drawable icon;
    public final ArrayList<WidgetItem> widgetItems = new ArrayList<>();
}
