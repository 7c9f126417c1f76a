/*
 * Walks the long-press menus of the first desktop page and checks what each row does. Menus are
 * returned as views, and rows() reads their texts in order from R.id.list for item menus or
 * R.id.menu for the empty-desktop menu. Effects are read from the activity shadow's start queues,
 * the latest Robolectric toast or dialog, and the stored Desktop rows. The steps build on each
 * other on one page: YouTube is renamed and then removed, and Theme's cell is saved before its
 * removal so the final grid refresh can be checked against it.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.LauncherSettingsActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.content.DialogInterface;

import desktop.CustomViews.DesktopView;

@RunWith(RobolectricTestRunner.class)
public class DesktopMenusTest {

    /** The long-press menus of an app, a folder, the special items and the empty desktop do what their rows say. */
    @Test
    public void longPressMenusRunTheirRows() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        LauncherHost.installApp("com.google.android.youtube", "YouTube");
        MainActivity a = LauncherHost.start().get();
        ShadowActivity sa = shadowOf(a);
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "YouTube") != null
                && DesktopPages.item(page, "YouTube").icon != null);
        // Drops the starts made during launch, so each later queue read returns the intent the
        // menu row produced.
        sa.clearNextStartedActivities();

        // app menu
        View menu = DesktopPages.longPressItem(page, "YouTube");
        // The comparison is on the list, so the row order is checked as well as the texts.
        assertEquals(Arrays.asList("Open", "Rename", "Remove", "Uninstall", "Change icon"), DesktopTestHelper.rows(menu, R.id.list));
        Fingers.clickText(menu, "Open");
        assertEquals("com.google.android.youtube", sa.getNextStartedActivity().getComponent().getPackageName());
        Fingers.clickText(DesktopPages.longPressItem(page, "YouTube"), "Rename");
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text_1)).setText("Tube");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename is checked both in the stored row and on the live item. The item is still
        // found by its label "YouTube" while its rename field holds "Tube".
        LauncherHost.waitUntil("renamed", 5000, () -> "Tube".equals(DesktopTestHelper.rowOf("com.google.android.youtube", "Desktop").rename)
                && "Tube".equals(DesktopPages.item(page, "YouTube").rename));
        Fingers.clickText(DesktopPages.longPressItem(page, "YouTube"), "Uninstall");
        // Uninstall is started for a result, so its intent sits in the for-result queue rather
        // than the plain one.
        Intent uninstall = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.google.android.youtube", uninstall.getDataString());
        Fingers.clickText(DesktopPages.longPressItem(page, "YouTube"), "Change icon");
        // No icon pack has been applied, so Change icon shows only this toast.
        assertEquals(a.getString(R.string.apply_icon_pack_first), ShadowToast.getTextOfLatestToast());
        Fingers.clickText(DesktopPages.longPressItem(page, "YouTube"), "Remove");
        // The view is checked only after the stored Desktop row for the package has gone.
        LauncherHost.waitUntil("removed", 5000, () -> DesktopTestHelper.rowOf("com.google.android.youtube", "Desktop") == null);
        assertNull(DesktopPages.item(page, "YouTube"));

        // folder menu
        menu = DesktopPages.longPressItem(page, "Google");
        // A folder's menu has Add apps where an app's menu has Uninstall.
        assertEquals(Arrays.asList("Open", "Rename", "Remove", "Add apps", "Change icon"), DesktopTestHelper.rows(menu, R.id.list));
        Fingers.clickText(menu, "Open");
        // Opening a folder is seen through the page's appFolderWindow field, not through a started
        // activity.
        LauncherHost.waitUntil("folder window", 5000, () -> page.appFolderWindow != null);

        // special items
        Fingers.tap(page, DesktopPages.emptyCell(page)[0], DesktopPages.emptyCell(page)[1]);
        menu = DesktopPages.longPressItem(page, "Recycle Bin");
        // Recycle Bin has three rows; Theme, checked next, has only Open and Remove.
        assertEquals(Arrays.asList("Open", "Remove", "Empty Recycle Bin"), DesktopTestHelper.rows(menu, R.id.list));
        Fingers.clickText(menu, "Empty Recycle Bin");
        // Only the latest toast's text is compared, against the app's recycleBin_empty_msg string.
        assertEquals(a.getString(R.string.recycleBin_empty_msg), ShadowToast.getTextOfLatestToast());
        menu = DesktopPages.longPressItem(page, "Theme");
        assertEquals(Arrays.asList("Open", "Remove"), DesktopTestHelper.rows(menu, R.id.list));
        Fingers.clickText(menu, "Open");
        assertEquals(ThemesActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        Fingers.clickText(DesktopPages.longPressItem(page, "Wallpapers"), "Open");
        assertEquals(WallpapersCategoryActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        // Theme's cell is saved now because the final refresh is expected to move Wallpapers into
        // it.
        ViewItem theme = DesktopPages.item(page, "Theme");
        int themeX = theme.xP, themeY = theme.yP;
        Fingers.clickText(DesktopPages.longPressItem(page, "Theme"), "Remove");
        // Only the stored row is awaited here; the view is not checked.
        LauncherHost.waitUntil("Theme removed", 5000, () -> DesktopTestHelper.rowOf("computer.theme", "Desktop") == null);

        // empty desktop
        int[] free = DesktopPages.emptyCell(page);
        // The same free cell, picked after Theme's removal, is reused for every long press that
        // follows.
        menu = DesktopPages.longPress(page, free[0], free[1]);
        assertEquals(Arrays.asList("Wallpapers", "Widgets", "Desktop pages", "New folder", "Desktop icons", "Refresh grid",
                "Launcher Settings", "Remove ads"), DesktopTestHelper.rows(menu, R.id.menu));
        Fingers.clickText(menu, "Wallpapers");
        // A submenu is taken to be the page's last child, so it is read right after it opens.
        View sub = page.getChildAt(page.getChildCount() - 1);
        assertEquals(Arrays.asList("Camera", "Wallpapers", "Gallery"), DesktopTestHelper.rows(sub, R.id.list));
        Fingers.clickText(sub, "Wallpapers");
        // The Wallpapers row of this submenu starts for a result, unlike the Wallpapers item's
        // Open row, which was a plain start.
        assertEquals(WallpapersCategoryActivity.class.getName(), sa.getNextStartedActivityForResult().intent.getComponent().getClassName());
        menu = DesktopPages.longPress(page, free[0], free[1]);
        Fingers.clickText(menu, "Widgets");
        sub = page.getChildAt(page.getChildCount() - 1);
        assertEquals("Widgets", ((TextView) sub.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("System widgets", "Launcher widgets"), DesktopTestHelper.rows(sub, R.id.list));
        Fingers.clickText(sub, "Launcher widgets");
        // The launcher widgets dialog is recognised by its search widget image, then dismissed
        // before the next long press.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_search_widget));
        ShadowDialog.getLatestDialog().dismiss();
        Fingers.clickText(DesktopPages.longPress(page, free[0], free[1]), "Desktop pages");
        sub = page.getChildAt(page.getChildCount() - 1);
        assertEquals(Arrays.asList("Add page", "Delete page"), DesktopTestHelper.rows(sub, R.id.menu));
        Fingers.tap(page, 1, 1); // a tap beside the open menus closes them
        Fingers.clickText(DesktopPages.longPress(page, free[0], free[1]), "New folder");
        // The new-folder dialog is recognised only by having the text "New folder" somewhere in
        // its window.
        assertNotNull(Fingers.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "New folder"));
        ShadowDialog.getLatestDialog().dismiss();
        Fingers.clickText(DesktopPages.longPress(page, free[0], free[1]), "Desktop icons");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cb_booster));
        ShadowDialog.getLatestDialog().dismiss();
        Fingers.clickText(DesktopPages.longPress(page, free[0], free[1]), "Launcher Settings");
        assertEquals(LauncherSettingsActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        Fingers.clickText(DesktopPages.longPress(page, free[0], free[1]), "Remove ads");
        Fingers.clickText(DesktopPages.longPress(page, free[0], free[1]), "Refresh grid");
        // Refresh grid asks for confirmation first; "Yes" is found by its text in the dialog's
        // decor view.
        Fingers.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        // Packing is confirmed by the stored Wallpapers row reaching the cell Theme held before it
        // was removed.
        LauncherHost.waitUntil("the grid packed: Wallpapers moved up into Theme's cell", 10000, () -> {
            desktop.DB.DesktopItem w = DesktopTestHelper.rowOf("launcher_wallpaper", "Desktop");
            return w != null && w.xP == themeX && w.yP == themeY;
        });
    }
}
