/*
 * Drives the Desktop icons dialog from the empty-cell long-press menu and checks both the stored
 * rows and the drawn page. TOGGLES fixes an order of seven toggle ids and states() reads them in
 * that order, so each expected array lists recycle bin, theme, settings, wallpaper, locked apps,
 * flash and booster. icon() finds a built-in icon's row by its package string under parent
 * "Desktop". The test flips five toggles and confirms, waits for the rows and then the views, and
 * reopens the dialog to check it shows the new state before flipping two back.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;

@RunWith(RobolectricTestRunner.class)
public class DesktopIconsDialogTest {

    /**
     * Every expected boolean array in the test depends on this order.
     */
    private static final int[] TOGGLES = {R.id.cb_recycle_bin, R.id.cb_theme, R.id.cb_settings, R.id.cb_wallpaper,
            R.id.cb_locked_apps, R.id.cb_flash, R.id.cb_booster};

    /**
     * Returns the latest dialog after a 500 ms idle, so no other dialog may open between the menu
     * click and this read.
     */
    private static Dialog open(DesktopView page) {
        Fingers.clickText(DesktopPages.longPressEmptyCell(page), "Desktop icons");
        LauncherHost.idleFor(500);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each id is cast to ToggleButton; an id missing from the dialog would throw here.
     */
    private static boolean[] states(Dialog d) {
        boolean[] on = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) {
            on[i] = ((ToggleButton) d.findViewById(TOGGLES[i])).isChecked();
        }
        return on;
    }

    /**
     * Null means the package has no row on the desktop.
     */
    private static DesktopItem icon(String pkg) {
        return DesktopTestHelper.rowOf(pkg, "Desktop");
    }

    /** The desktop icons dialog shows which built-in icons the page has and puts them on or off it. */
    @Test
    public void builtInIconsTurnOnAndOffForThePage() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "Theme") != null);

        Dialog dialog = open(page);
        // On first run recycle bin, theme and wallpaper are on, and the other four are off.
        assertEquals(java.util.Arrays.toString(new boolean[]{true, true, false, true, false, false, false}),
                java.util.Arrays.toString(states(dialog)));
        // Theme goes from on to off and the other four go from off to on; recycle bin and
        // wallpaper are not touched.
        for (int id : new int[]{R.id.cb_theme, R.id.cb_settings, R.id.cb_locked_apps, R.id.cb_flash, R.id.cb_booster}) {
            dialog.findViewById(id).performClick();
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored rows are checked first: the four new package rows exist and the theme row is
        // gone.
        LauncherHost.waitUntil("icons stored", 5000, () -> icon("launcher_booster") != null && icon("launcher_flash") != null
                && icon("launcher_app_locked") != null && icon("launcher_widget_setting") != null && icon("computer.theme") == null);
        assertEquals("LockedAppFolderIcon", icon("launcher_app_locked").type);
        // Then the drawn page is checked: each new label needs an item whose icon is set.
        LauncherHost.waitUntil("icons drawn", 5000, () -> {
            for (String label : new String[]{"Launcher Settings", "Locked Apps", "Flashlight", "Booster"}) {
                if (DesktopPages.item(page, label) == null || DesktopPages.item(page, label).icon == null) {
                    return false;
                }
            }
            return true;
        });
        assertNull(DesktopPages.item(page, "Theme"));

        // the dialog shows the new state, and turning an icon back on puts it back
        dialog = open(page);
        // After reopening, theme reads off, and settings, locked apps, flash and booster read on,
        // matching the earlier clicks.
        assertEquals(java.util.Arrays.toString(new boolean[]{true, false, true, true, true, true, true}),
                java.util.Arrays.toString(states(dialog)));
        // One toggle goes each way: theme back on and booster off.
        dialog.findViewById(R.id.cb_theme).performClick();
        dialog.findViewById(R.id.cb_booster).performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHost.waitUntil("theme back, booster gone", 5000, () -> icon("computer.theme") != null && icon("launcher_booster") == null);
        LauncherHost.waitUntil("theme drawn", 5000, () -> DesktopPages.item(page, "Theme") != null
                && DesktopPages.item(page, "Theme").icon != null);
        // The wait above already required booster's row to be gone, so its view is expected to be
        // absent too.
        assertNull(DesktopPages.item(page, "Booster"));
    }
}
