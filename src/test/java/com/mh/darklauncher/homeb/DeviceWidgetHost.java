package com.mh.darklauncher.homeb;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;

/**
 * The system's part of an app widget host, which Robolectric's AppWidgetHost lacks: widget ids are
 * allocated one after another from 1, and the bound widget's configure activity is started for the
 * host's result.
 */
@Implements(AppWidgetHost.class)
public class DeviceWidgetHost extends ShadowAppWidgetHost {

    private static int lastId;

    @Implementation
    @Override
    protected int allocateAppWidgetId() {
        return ++lastId;
    }

    @Implementation
    protected void startAppWidgetConfigureActivityForResult(Activity activity, int appWidgetId, int intentFlags,
                                                            int requestCode, Bundle options) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(activity).getAppWidgetInfo(appWidgetId);
        if (info == null || info.configure == null) {
            throw new ActivityNotFoundException("no configure activity for widget " + appWidgetId);
        }
        activity.startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(info.configure).addFlags(intentFlags)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), requestCode, options);
    }
}
