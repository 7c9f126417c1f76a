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
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import desktop.DB.DesktopItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: an installed icon pack changes the icons; the default theme restores them. */
@RunWith(RobolectricTestRunner.class)
public class HomeThemeTest {

    @Test
    public void iconPackChangesIconsAndDefaultThemeRestoresThem() throws Exception {
        IconPack.install();
        ActivityController<MainActivity> controller = Home.start();
        MainActivity main = controller.get();
        ImageView chrome = main.findViewById(R.id.iv_chrome);

        controller.newIntent(IconPack.apply());
        LauncherHost.waitUntil("pack icons", 20000, () -> "neon_theme".equals(themeIcon())
                && centre(chrome) == 0xffff00ff);

        Home.forgetStarted(main);
        Home.tapIcon(main, "Theme");
        Intent themes = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(themes, Activity.RESULT_OK, new Intent().putExtra("isApplyDefaultTheme", true));
        LauncherHost.waitUntil("default icons", 20000, () -> themeIcon() == null && centre(chrome) != 0xffff00ff);
        assertEquals(main.getPackageName(), com.mh.darklauncher.util.AppPreferences.getPkgName(main));
    }

    /** The pack drawable stored for the desktop's Theme icon, or null. */
    private static String themeIcon() {
        List<DesktopItem> items = Home.db(() -> FileExplorerApp.getDatabase().viewItemDao().getItemByLabel("Theme", "SystemIcon", 0));
        return items.isEmpty() || !items.get(0).useTheme ? null : items.get(0).themeResIdName;
    }

    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
