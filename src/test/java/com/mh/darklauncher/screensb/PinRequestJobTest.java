/*
 * Checks how the launcher treats pin requests that another app sends through LauncherApps.
 * AddItemActivity is built around a PinItemRequest from ScreensHost.pinRequest, whose accept calls
 * land in a list. A widget request must be accepted, and after the home screen resumes
 * MainActivity must ask the system to bind the widget; once the bind result arrives, the widget
 * must appear on the desktop and in the database. A shortcut request must also be accepted but
 * start no bind and leave MainActivity.isAddWidget false. The home screen is paused before the
 * confirmation screen opens and resumed after it, and the bind request is only looked for after
 * that resume.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AddItemActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import desktop.CustomViews.LongPressWidgetView;
import desktop.ViewItem;

@RunWith(RobolectricTestRunner.class)
public class PinRequestJobTest {

    @Test
    public void placingAPinnedWidgetAddsItToTheDesktop() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        ActivityController<MainActivity> controller = LauncherHost.start();
        MainActivity main = controller.get();

        // Another app asks to pin its widget; the system shows this launcher's confirmation screen.
        AppWidgetProviderInfo widget = LauncherHost.widgetProvider("org.example.notes", "NoteWidget");
        // Each accept() adds its options here, and the request's isValid answers
        // accepted.isEmpty(), so the request stops counting as valid once it has been accepted.
        List<Bundle> accepted = new ArrayList<>();
        controller.pause();
        AddItemActivity screen = confirm(ScreensHost.pinRequest(widget, null, accepted), LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET);
        assertEquals("Notes", ((TextView) screen.findViewById(R.id.wg_package_name)).getText().toString());
        screen.onPlaceAutomaticallyClick(null);
        assertTrue(screen.isFinishing());
        // Exactly one accept is expected: zero means the click did not place the widget, and two
        // means it was accepted twice.
        assertEquals(1, accepted.size());

        // Back on the home screen the launcher asks the system to bind the widget; the user allows it.
        controller.resume();
        LauncherHost.idleFor(500);
        // The bind request must be the next activity MainActivity started for a result after the
        // resume.
        ShadowActivity.IntentForResult bind = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(widget.provider, bind.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, ComponentName.class));
        // The id MainActivity allocated travels in the intent. The same id is bound on the shadow
        // AppWidgetManager and returned in the result, so the launcher can find the widget by it.
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Registered before the result is delivered, so the widget is already bound when
        // MainActivity handles RESULT_OK.
        shadowOf(AppWidgetManager.getInstance(main)).addBoundWidget(id, widget);
        shadowOf(main).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // A matching item alone is not enough: its first child must be a LongPressWidgetView,
        // which shows that the widget's view was actually placed inside the item.
        LauncherHost.waitUntil("widget on the desktop", 10000, () -> {
            for (ViewItem item : main.desktopView.mViews) {
                if (item.isSystemWidget && item.widgetId == id && item.view != null
                        && ((ViewGroup) item.view).getChildAt(0) instanceof LongPressWidgetView) {
                    return true;
                }
            }
            return false;
        });
        // Exactly one stored row with this widget id in the "Widgets" folder, which catches both a
        // missing insert and a duplicate one.
        assertEquals(1, LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllItems()).stream()
                .filter(d -> d.widgetId == id && "Widgets".equals(d.parentFolder)).count());
    }

    @Test
    public void aShortcutRequestIsAcceptedAndAddsNoWidget() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        ActivityController<MainActivity> controller = LauncherHost.start();
        MainActivity main = controller.get();
        // Clears what startup started, so the assertNull below sees only what follows the shortcut
        // request.
        shadowOf(main).clearNextStartedActivities();

        ShortcutInfo shortcut = new ShortcutInfo.Builder(main, "call-mom").setShortLabel("Call Mom")
                .setIntent(new Intent(Intent.ACTION_DIAL)).build();
        List<Bundle> accepted = new ArrayList<>();
        controller.pause();
        // With a null widget, pinRequest marks the request REQUEST_TYPE_SHORTCUT, which leads
        // AddItemActivity down its shortcut path.
        AddItemActivity screen = confirm(ScreensHost.pinRequest(null, shortcut, accepted), LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT);
        screen.onPlaceAutomaticallyClick(null);
        assertEquals(1, accepted.size());
        controller.resume();
        LauncherHost.idleFor(500);
        // No bind request may follow, since a shortcut carries no widget to bind.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(MainActivity.isAddWidget);
    }

    /**
     * Builds the confirmation screen the way the system opens it: the confirm action, with the
     * request in EXTRA_PIN_ITEM_REQUEST.
     */
    private static AddItemActivity confirm(LauncherApps.PinItemRequest request, String action) {
        return Robolectric.buildActivity(AddItemActivity.class,
                new Intent(action).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request)).setup().get();
    }
}
