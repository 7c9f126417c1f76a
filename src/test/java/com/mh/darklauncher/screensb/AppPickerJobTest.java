/*
 * Tests the app picker in its two uses from the home screen: replacing the app in a taskbar slot
 * (request code 11, a tap picks) and adding apps to a folder (request code 32, checkboxes and an
 * Add button). Static helpers, also used by the folder-limit test, build the picker from the
 * intent home started for result, read the labels of laid-out rows, find a row by label, and list
 * the labels of desktop items in the "Google" folder. After each pick, the picker's result goes
 * back to home, and the test waits until the database shows it.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AppsListActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import desktop.DB.DesktopItem;

@RunWith(RobolectricTestRunner.class)
public class AppPickerJobTest {

    /**
     * Checks the target and request code of home's next for-result intent, builds the picker from
     * it, and waits up to 10 s for the list to have an adapter and laid-out children.
     */
    static AppsListActivity openPicker(MainActivity main, int requestCode) {
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppsListActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(requestCode, open.requestCode);
        AppsListActivity picker = Robolectric.buildActivity(AppsListActivity.class, open.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvAppsList);
        LauncherHost.waitUntil("apps", 10000, () -> list.getAdapter() != null && list.getChildCount() > 0);
        return picker;
    }

    /**
     * Reads only the attached child views, so the result is the rows on screen, not the whole
     * adapter; the 200 ms idle lets a search filter rebuild the list first.
     */
    static List<String> labels(AppsListActivity picker) {
        RecyclerView list = picker.findViewById(R.id.rvAppsList);
        LauncherHost.idleFor(200);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }
        return labels;
    }

    static View row(AppsListActivity picker, String label) {
        RecyclerView list = picker.findViewById(R.id.rvAppsList);
        // An absent label gives index -1, and getChildAt then returns null, so the caller's click
        // fails.
        return list.getChildAt(labels(picker).indexOf(label));
    }

    static List<String> folderLabels() {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllItems())) {
            // The constant goes first so an item with a null parentFolder is skipped.
            if ("Google".equals(item.parentFolder)) labels.add(item.label);
        }
        return labels;
    }

    @Test
    public void taskbarSlotFolderAndSearch() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity main = LauncherHost.start().get();

        // Taskbar: long press on the browser slot, "change app", search, pick Maps.
        Fingers.longPress(main.findViewById(R.id.iv_chrome));
        RecyclerView options = LauncherHost.shownPopup().findViewById(R.id.optionsMenuList);
        // The picker then opens for result with request code 11, which openPicker checks.
        options.getChildAt(1).performClick();
        AppsListActivity picker = openPicker(main, 11);
        // Seven apps unfiltered; "MAPS" narrows them to one, so the search ignores case, and
        // clearing it brings back all seven.
        assertEquals(7, labels(picker).size());
        ((EditText) picker.findViewById(R.id.etSearch)).setText("MAPS");
        List<String> found = labels(picker);
        assertEquals(1, found.size());
        String maps = found.get(0);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("");
        assertEquals(7, labels(picker).size());
        ((EditText) picker.findViewById(R.id.etSearch)).setText("maps");
        row(picker, maps).performClick();
        // picker.getIntent() is the intent home started, so it matches the pending request.
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The taskbar row is keyed by slot name "chrome"; polls until its package becomes
        // org.example.maps, then checks the stored label is the one picked.
        LauncherHost.waitUntil("taskbar row", 10000, () -> "org.example.maps".equals(
                LauncherHost.db(() -> FileExplorerApp.getDatabase().taskBarAppDAO().getItemByName("chrome")).getPkg()));
        TaskBarApp chrome = LauncherHost.db(() -> FileExplorerApp.getDatabase().taskBarAppDAO().getItemByName("chrome"));
        assertEquals(maps, chrome.getAppName());

        // Folder: long press on the Google folder, "add apps", tick two.
        ScreensHost.addAppsFromFolderMenu(main);
        picker = openPicker(main, 32);
        // Six of the seven apps: the one already in the Google folder is not offered, as the limit
        // test's 22 - 1 = 21 also shows.
        assertEquals(6, ((RecyclerView) picker.findViewById(R.id.rvAppsList)).getAdapter().getItemCount());
        ((CheckBox) row(picker, maps).findViewById(R.id.cb_apps)).performClick();
        ((CheckBox) row(picker, labels(picker).get(0)).findViewById(R.id.cb_apps)).performClick();
        // The second pick is whichever row is first; its label is read after ticking, for the
        // check below.
        String second = labels(picker).get(0);
        picker.findViewById(R.id.tv_add).performClick();
        LauncherHost.waitUntil("picked", 10000, picker::isFinishing);
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LauncherHost.waitUntil("folder rows", 10000, () -> folderLabels().containsAll(List.of(maps, second)));
        // 3 = the app already in the folder plus the two added.
        assertEquals(3, folderLabels().size());
    }
}
