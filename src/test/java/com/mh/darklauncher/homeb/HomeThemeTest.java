/*
 * Installs a built icon pack, applies it the way the pack's own apply button does, then checks the
 * effect in two places. The first is the Theme desktop icon's database row; the second is the
 * centre pixel of the Chrome taskbar icon. IconPack.apply returns the intent the splash produced,
 * and controller.newIntent delivers it to the running home screen. desktopApp, desktopItems and
 * themeIcon read the database through LauncherHost.db, so most waits poll stored state. centre is
 * the exception, sampling the drawn bitmap.
 */
package com.mh.darklauncher.homeb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import desktop.DB.DesktopItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An installed icon pack changes the icons; the default theme restores them. */
@RunWith(RobolectricTestRunner.class)
public class HomeThemeTest {

    @Test
    public void iconPackChangesIconsAndDefaultThemeRestoresThem() throws Exception {
        IconPack.NEON.install();
        ActivityController<MainActivity> controller = Home.start();
        MainActivity main = controller.get();
        ImageView chrome = main.findViewById(R.id.iv_chrome);

        // newIntent hands the splash's intent to the MainActivity that is already running, instead
        // of building a new one.
        controller.newIntent(IconPack.NEON.apply());
        // Both must hold together: the stored theme drawable name and the Chrome icon's centre
        // pixel showing the pack's colour 0xffff00ff.
        LauncherHost.waitUntil("pack icons", 20000, () -> "neon_theme".equals(themeIcon())
                && centre(chrome) == 0xffff00ff);

        shadowOf(main).clearNextStartedActivities();
        DesktopPages.tapItem(main.desktopView, "Theme");
        Intent themes = shadowOf(main).getNextStartedActivity();
        // A result carrying isApplyDefaultTheme true is delivered for the started Theme screen, as
        // that screen would return it.
        shadowOf(main).receiveResult(themes, Activity.RESULT_OK, new Intent().putExtra("isApplyDefaultTheme", true));
        // Default state means no themed drawable on the Theme row and a Chrome centre pixel that
        // is no longer the pack's colour.
        LauncherHost.waitUntil("default icons", 20000, () -> themeIcon() == null && centre(chrome) != 0xffff00ff);
        // The stored package name goes back to the launcher's own.
        assertEquals(main.getPackageName(), AppPreferences.getPkgName(main));
    }

    /** Chrome is the pack's first icon row; copied from the taskbar to the desktop, it keeps the pack's icon. */
    @Test
    public void appOfThePacksFirstRowKeepsThePackIconOnTheDesktop() throws Exception {
        IconPack.NEON.install();
        ActivityController<MainActivity> controller = Home.start();
        MainActivity main = controller.get();
        controller.newIntent(IconPack.NEON.apply());
        LauncherHost.waitUntil("pack icons", 20000, () -> "neon_theme".equals(themeIcon()));

        // A long-press on the taskbar Chrome icon opens the popup that holds the add-to-desktop
        // entry.
        Fingers.longPress(main.findViewById(R.id.iv_chrome));
        Fingers.clickText(LauncherHost.shownPopup(), main.getString(R.string.taskbar_add_to_desktop));
        // The desktop row is found by its AppIcon type and package, not by its label.
        LauncherHost.waitUntil("Chrome on the desktop", 10000, () -> desktopApp("com.android.chrome") != null);
        DesktopItem chrome = desktopApp("com.android.chrome");
        // The copy keeps themeResIdName "neon_chrome" with useTheme on, so the pack's icon
        // survives the move to the desktop.
        assertEquals("neon_chrome", chrome.themeResIdName);
        assertTrue(chrome.useTheme);
    }

    /** A pack whose appfilter has icon items only (no launcher parameters, no icon list) changes the icons too. */
    @Test
    public void packWithIconItemsOnlyChangesTheIcons() throws Exception {
        IconPack.PLAIN.install();
        ActivityController<MainActivity> controller = Home.start();
        controller.newIntent(IconPack.PLAIN.apply());
        // PLAIN is packaged with the full pack's res as an overlay, so it also supplies the
        // "neon_theme" drawable.
        LauncherHost.waitUntil("pack icons", 20000, () -> "neon_theme".equals(themeIcon()));
    }

    /**
     * Scans every Desktop row in ascending order and returns the first AppIcon with the given
     * package, or null.
     */
    private static DesktopItem desktopApp(String pkg) {
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getAllDataAsc("Desktop")).stream()
                .filter(item -> "AppIcon".equals(item.type) && pkg.equals(item.pkg)).findFirst().orElse(null);
    }

    private static List<DesktopItem> desktopItems(String label, String type) {
        return LauncherHost.db(() -> FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(label, type, 0));
    }

    /** The pack drawable stored for the desktop's Theme icon, or null. */
    private static String themeIcon() {
        List<DesktopItem> items = desktopItems("Theme", "SystemIcon");
        // Returns null both when no row exists and when useTheme is off, so a leftover
        // themeResIdName does not count as themed.
        return items.isEmpty() || !items.get(0).useTheme ? null : items.get(0).themeResIdName;
    }

    private static int centre(ImageView view) {
        // A drawable that is not a bitmap, or no drawable at all, yields TRANSPARENT. That value
        // never equals the pack colour, so the pack wait keeps polling and the default wait sees a
        // change.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Integer division picks the middle pixel; for example, a 48x48 bitmap is sampled at (24,
        // 24).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
