package com.mh.darklauncher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;

import java.util.Calendar;

/**
 * Icons that change with the date. The calendar app names, in its launcher activity's meta-data,
 * an array of 31 icons, one per day of the month; the icon of today is used. Without that array
 * the activity's own icon is used.
 */
public class IconProvider {
    private static final String CALENDAR_DYNAMIC_ICONS = "com.google.android.calendar.dynamic_icons";

    /**
     * activity may be null or empty, then the package's launch activity is used. Never returns
     * null: an app that cannot be found gives the system's default icon.
     */
    public static Drawable getDrawable(Context context, String pkg, String activity) {
        PackageManager pm = context.getPackageManager();
        try {
            ComponentName component;
            if (activity != null && !activity.isEmpty()) {
                component = new ComponentName(pkg, activity);
            } else {
                Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
                if (launchIntent == null || launchIntent.getComponent() == null) {
                    return pm.getApplicationIcon(pkg);
                }
                component = launchIntent.getComponent();
            }
            ActivityInfo info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            int arrayId = metaData != null ? metaData.getInt(CALENDAR_DYNAMIC_ICONS, 0) : 0;
            if (arrayId != 0) {
                Resources res = pm.getResourcesForApplication(pkg);
                TypedArray icons = res.obtainTypedArray(arrayId);
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                int iconId = day - 1 < icons.length() ? icons.getResourceId(day - 1, 0) : 0;
                icons.recycle();
                if (iconId != 0) {
                    Drawable drawable = ResourcesCompat.getDrawable(res, iconId, null);
                    if (drawable != null) {
                        return drawable;
                    }
                }
            }
            return info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            e.printStackTrace();
            return pm.getDefaultActivityIcon();
        }
    }
}
