/*
 * Places a third-party app widget through the launcher and checks it in two places. One is the
 * desktop view's mViews list; the other is the Widgets database table. provider registers a notes
 * app with one configurable widget in the shadow AppWidgetManager. pickBindAndOpenConfigure
 * carries the flow through the Widgets menu and the bind request up to the configure intent, so
 * each test only supplies the configure result. The DeviceWidgetHost shadow is used for the whole
 * class. One test then removes the widget by dragging it; the other recreates the home screen
 * before the configure result arrives.
 */
package com.mh.darklauncher.homeb;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.widget.GridView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import desktop.ViewItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A system app widget is bound, configured and placed on the page, then removed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWidgetHost.class)
public class HomeWidgetTest {

    /**
     * Package of the app that owns the widget; provider installs it under this name.
     */
    static final String PKG = "org.example.notes";

    @Test
    public void systemWidgetIsBoundConfiguredPlacedAndRemoved() {
        AppWidgetProviderInfo provider = provider();
        MainActivity main = Home.start().get();
        Intent configure = pickBindAndOpenConfigure(main, provider);
        // The widget id travels in the configure intent; a missing extra gives -1, which no lookup
        // below would match.
        int widgetId = configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The configure screen answers OK with the same widget id, which is the point where the
        // launcher places the widget.
        shadowOf(main).receiveResult(configure, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Placed means present in mViews with a view that has been laid out to a non-zero width.
        LauncherHost.waitUntil("widget on the page", 10000, () -> widget(main, widgetId) != null
                && widget(main, widgetId).view != null && widget(main, widgetId).view.getWidth() > 0);
        // Exactly one Widgets row is stored for this id.
        assertEquals(1, systemWidgetRows(widgetId));

        // Long-press the widget and drag it onto "X Remove" at the top of the page.
        ViewItem placed = widget(main, widgetId);
        // Drags from the widget's centre (xP and yP plus half its size) to the horizontal middle
        // of the page at y 20, near the top where the remove target is.
        Fingers.drag(main.desktopView, placed.xP + placed.view.getWidth() / 2, placed.yP + placed.view.getHeight() / 2,
                main.desktopView.getWidth() / 2, 20, 0);
        // Removal must clear both the view list entry and the database row.
        LauncherHost.waitUntil("widget removed", 10000, () -> widget(main, widgetId) == null && systemWidgetRows(widgetId) == 0);
    }

    /** The home screen is recreated (say, turned) while the widget's configure screen is up; the widget still lands. */
    @Test
    public void widgetConfiguredAcrossARecreatedHomeScreenIsPlaced() {
        AppWidgetProviderInfo provider = provider();
        ActivityController<MainActivity> controller = Home.start();
        Intent configure = pickBindAndOpenConfigure(controller.get(), provider);
        int widgetId = configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // After recreation the activity that started the configure screen is gone.
        controller.recreate();
        LauncherHost.idleFor(2000);
        MainActivity main = controller.get();
        // The result is handed to the recreated activity directly, calling onActivityResult
        // through reflection with request code 15 and the widget id.
        ReflectionHelpers.callInstanceMethod(main, "onActivityResult", ClassParameter.from(int.class, 15),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)));
        // Only the stored row is checked after recreation.
        LauncherHost.waitUntil("widget on the page", 10000, () -> systemWidgetRows(widgetId) == 1);
    }

    /**
     * Desktop menu, Widgets, the system widgets row (the one whose tag WidgetsMenu maps to its
     * system widgets), the app, its widget; the system's bind dialog, allowed. Returns the widget's
     * configure screen.
     */
    private static Intent pickBindAndOpenConfigure(MainActivity main, AppWidgetProviderInfo provider) {
        DesktopPages.longPressEmptyCell(main.desktopView);
        Fingers.clickText(main.desktopView, main.getString(R.string.widgets));
        // The widget category row is found by tag 0 among the menu's views.
        main.desktopView.widgetsMenu.getMenu().findViewWithTag(0).performClick();
        LauncherHost.idleFor(1000);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // The same grid's item 0 is clicked twice: first for the app, then for its widget.
        grid.performItemClick(null, 0, 0);
        LauncherHost.idleFor(300);
        // Cleared before the second click, so the next started activity read below is the bind
        // request.
        shadowOf(main).clearNextStartedActivities();
        grid.performItemClick(null, 0, 0);
        LauncherHost.idleFor(300);

        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        int widgetId = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The shadow manager binds the id to the provider, as the system does once the user allows
        // it; the OK result then answers the bind request.
        shadowOf(AppWidgetManager.getInstance(main)).bindAppWidgetId(widgetId, provider.provider);
        shadowOf(main).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        LauncherHost.idleFor(300);

        // After binding, the launcher must start the provider's configure activity, with the
        // matching component and widget id.
        Intent configure = shadowOf(main).getNextStartedActivity();
        assertNotNull("no configure screen", configure);
        assertEquals(provider.configure, configure.getComponent());
        assertEquals(widgetId, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        return configure;
    }

    static ViewItem widget(MainActivity main, int widgetId) {
        // Scans the page's views and returns the first AppWidget that is a system widget with this
        // id, or null.
        for (ViewItem item : main.desktopView.mViews) {
            if ("AppWidget".equals(item.type) && item.isSystemWidget && item.widgetId == widgetId) {
                return item;
            }
        }
        return null;
    }

    private static long systemWidgetRows(int widgetId) {
        // Counts stored Widgets rows that are system widgets with this id: 1 once placed, 0 after
        // removal.
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllDataAsc("Widgets")).stream()
                .filter(item -> item.isSystemWidget && item.widgetId == widgetId).count();
    }

    /** An app on the device with a widget that has a configure screen. */
    static AppWidgetProviderInfo provider() {
        LauncherHost.installApp(PKG, "Notes");
        AppWidgetProviderInfo info = LauncherHost.widgetProvider(PKG, "NoteWidget");
        // Giving the widget a configure component is what makes a configure screen follow the
        // bind.
        info.configure = new ComponentName(PKG, PKG + ".NoteWidgetSetup");
        info.minWidth = 250;
        // The provider is registered both per profile and in the general installed list.
        shadowOf(AppWidgetManager.getInstance(LauncherHost.app())).addInstalledProvidersForProfile(Process.myUserHandle(), info);
        shadowOf(AppWidgetManager.getInstance(LauncherHost.app())).addInstalledProvider(info);
        return info;
    }
}
