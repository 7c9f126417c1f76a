package com.mh.darklauncher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;

/**
 * One widget of the picker: its label and preview, the cell spans it needs and the provider's size
 * limits.
 */
public class WidgetItem {
    public CharSequence label;
    public Drawable image;
    public int hSpan, vSpan, minHeight, minWidth, minResizeHeight, minResizeWidth, resizeMode;
    public AppWidgetProviderInfo info;
}
