package com.mh.darklauncher.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.net.Uri;
import android.os.UserHandle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import desktop.ViewItem;

/**
 * What a user and the system do to the home screen in the home tests, beyond LauncherHost: touches
 * on the real views, reads of the database off the main thread (Room refuses the main thread, as
 * the app's own code knows), and the activities the launcher asked Android to start.
 */
final class Home {

    private static ActivityController<MainActivity> current;

    private Home() {
    }

    /**
     * The phone of LauncherHost.installDeviceApps plus Google Maps (the first run puts it in the
     * Google folder) and WhatsApp (on the desktop).
     */
    static MainActivity start() {
        LauncherHost.installDeviceApps();
        LauncherHost.installApp("com.google.android.apps.maps", "Google Maps");
        return startWith();
    }

    /** A device with only these apps (package, label, package, label, ...) and WhatsApp. */
    static MainActivity startWith(String... apps) {
        LauncherHost.deviceSettings();
        for (int i = 0; i < apps.length; i += 2) {
            LauncherHost.installApp(apps[i], apps[i + 1]);
        }
        LauncherHost.installApp("com.whatsapp", "WhatsApp");
        return launch();
    }

    /** The home screen started again, as after the launcher's process was ended. */
    static MainActivity restart() {
        current.pause().stop().destroy();
        return launch();
    }

    private static MainActivity launch() {
        current = LauncherHost.start();
        MainActivity main = current.get();
        LauncherHost.waitUntil("the desktop", 60000, () -> item(main, "WhatsApp") != null);
        LauncherHost.idleFor(500);
        return main;
    }

    static <T> T db(Callable<T> query) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    static ViewItem item(MainActivity main, String label) {
        if (main.desktopView == null) {
            return null;
        }
        for (ViewItem item : main.desktopView.mViews) {
            if (label.equals(item.label)) {
                return item;
            }
        }
        return null;
    }

    /** A finger down and up on the middle of a desktop item (the desktop reads raw coordinates). */
    static void tapItem(MainActivity main, String label) {
        ViewItem item = item(main, label);
        if (item == null) {
            throw new AssertionError("no desktop item " + label);
        }
        int size = item.icon != null ? item.icon.getWidth() : 20;
        touch(main.desktopView, item.xP + size / 2f, item.yP + size / 2f + main.taskbarHeight, 0, 0);
    }

    static void tap(View view) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    /** A finger held on the middle of the view past the long-press time, then lifted. */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        dispatch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idleFor(1000);
        dispatch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        LauncherHost.idleFor(300);
    }

    /** The row of the popup last shown (e.g. a taskbar slot's options) with that label. */
    static View popupRow(int listId, String label) {
        PopupWindow popup = shadowOf(LauncherHost.app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return rowWithText(popup.getContentView().findViewById(listId), R.id.tvLabel, label);
    }

    /** An app installed while the launcher runs: the package and the broadcast Android sends. */
    static void install(String pkg, String label) {
        LauncherHost.installApp(pkg, label);
        LauncherHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        LauncherHost.idleFor(500);
    }

    /** An app removed from the device: gone from the package manager and LauncherApps, then the broadcast. */
    static void remove(String pkg) {
        shadowOf(LauncherHost.app().getPackageManager()).removePackage(pkg);
        Multimap<UserHandle, LauncherActivityInfo> activities = ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "activityList");
        activities.values().removeIf(info -> pkg.equals(info.getComponentName().getPackageName()));
        LauncherHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        LauncherHost.idleFor(500);
    }

    /** A quick stroke over the view by dy pixels (negative: upwards). */
    static void fling(View view, float dy) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, dy);
    }

    private static void touch(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        dispatch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        if (dy != 0 || dx != 0) {
            for (int i = 1; i <= 4; i++) {
                dispatch(view, down, down + i * 5L, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
            }
        }
        dispatch(view, down, down + 25, MotionEvent.ACTION_UP, x + dx, y + dy);
        LauncherHost.idleFor(300);
    }

    private static void dispatch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Opens the start menu as a user does: an upward stroke on the taskbar. */
    static RecyclerView openStartMenu(MainActivity main) {
        fling(main.findViewById(R.id.bottom_layer), -400);
        RecyclerView grid = main.findViewById(R.id.rv_apps);
        LauncherHost.waitUntil("the start menu", 10000, () -> grid.isShown() && grid.getChildCount() > 0);
        return grid;
    }

    /** The labels the start menu's grid shows, in order. */
    static List<String> startMenuLabels(MainActivity main) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < main.startMenuGridAdapter.getItemCount(); i++) {
            labels.add(startMenuRow(main, i).<TextView>findViewById(R.id.tv_app_name).getText().toString());
        }
        return labels;
    }

    static View startMenuRow(MainActivity main, String label) {
        int position = startMenuLabels(main).indexOf(label);
        if (position < 0) {
            throw new AssertionError(label + " not in the start menu");
        }
        return startMenuRow(main, position);
    }

    private static View startMenuRow(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rv_apps);
        grid.scrollToPosition(position);
        LauncherHost.idleFor(100);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** The row of the start menu's long-press menu (the app menu) with that label. */
    static View menuRow(MainActivity main, String label) {
        View content = main.startMenuGridAdapter.popupWindowLongPress.getContentView();
        return rowWithText(content.findViewById(R.id.rv_app_options), R.id.tvLabel, label);
    }

    static View rowWithText(RecyclerView list, int textId, String text) {
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            seen.add(String.valueOf(view.getText()));
            if (text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not among " + seen);
    }

    /** Types into the dialog's text field and presses its positive button. */
    static void answer(String text) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) dialog();
        EditText field = dialog.findViewById(R.id.et_username);
        field.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(300);
    }

    /** The next activity the launcher asked Android to start, or null. */
    static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Ends the test's home screen as Android would, then closes the database. */
    static void finish() {
        if (current != null) {
            current.pause().stop().destroy();
            current = null;
        }
        FileExplorerApp.getDatabase().close();
    }
}
