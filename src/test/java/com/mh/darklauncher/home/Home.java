package com.mh.darklauncher.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.net.Uri;
import android.os.UserHandle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user and the system do to the home screen in the home tests, beyond the host: the start
 * menu and its app menu, dialogs answered, apps installed and removed while the launcher runs, and
 * the activities the launcher asked Android to start.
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
        LauncherHost.waitUntil("the desktop", 60000, () -> DesktopPages.item(main.desktopView, "WhatsApp") != null);
        LauncherHost.idleFor(500);
        return main;
    }

    /** The row of the popup last shown (e.g. a taskbar slot's options) with that label. */
    static View popupRow(int listId, String label) {
        return rowWithText(LauncherHost.shownPopup().findViewById(listId), R.id.tvLabel, label);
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

    /** Opens the start menu as a user does: an upward stroke on the taskbar. */
    static RecyclerView openStartMenu(MainActivity main) {
        Fingers.fling(main.findViewById(R.id.bottom_layer), -400);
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
        androidx.appcompat.app.AlertDialog dialog = LauncherHost.latestDialog();
        EditText field = dialog.findViewById(R.id.et_username);
        field.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHost.idleFor(300);
    }

    /** The next activity the launcher asked Android to start, or null. */
    static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The package of the app the launcher last asked Android to start, or null. */
    static String launched(MainActivity main) {
        Intent intent = started(main);
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getPackageName();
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
