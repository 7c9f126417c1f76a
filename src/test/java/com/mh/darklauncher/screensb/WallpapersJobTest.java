/*
 * Follows the wallpaper job from the home screen's wallpaper menu to setting, saving and sharing
 * one image, all served by the local back end. Each screen is built from the intent the previous
 * one started, so the extras MainActivity and the category screen put on their intents are what
 * the next screen runs on. The full-screen view's actions run in order. Set must reach
 * WallpaperManager for the system wallpaper only. Download must insert a JPEG into MediaStore
 * under Pictures/Dark Launcher and show a toast. Share must start an intent wrapping an
 * ACTION_SEND whose stream is a content URI for a file written under files/unsent.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.background.FullScreenViewActivity;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WallpapersJobTest {

    @Test
    public void categoriesPreviewSetDownloadShare() throws Exception {
        try (BackendServer backend = LauncherHost.startBackend()) {
            LauncherHost.deviceSettings();
            LauncherHost.installDeviceApps();
            MainActivity main = LauncherHost.start().get();
            // The menu is built first, so wallpaperMenu holds the rows that are looked up by tag
            // below.
            main.desktopView.createWallpaperMenu();
            // The row tagged 1 is the one that must open the category screen.
            View row = main.desktopView.wallpaperMenu.getMenu().findViewWithTag(1);
            row.performClick();
            LauncherHost.idleFor(1000);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertNotNull(open);
            assertEquals(WallpapersCategoryActivity.class.getName(), open.getComponent().getClassName());

            WallpapersCategoryActivity screen = Robolectric.buildActivity(WallpapersCategoryActivity.class, open).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_wallpapers);
            // Two categories come from the back end; the idle after the wait lets the rows lay out
            // before getChildAt reads them.
            LauncherHost.waitUntil("categories", 10000, () -> list.getAdapter().getItemCount() == 2);
            LauncherHost.idleFor(500);
            assertEquals("Nature", ((TextView) list.getChildAt(0).findViewById(R.id.tv_theme_name)).getText().toString());
            // Clicking "Nature" replaces the list with that category's two wallpapers.
            list.getChildAt(0).performClick();
            LauncherHost.idleFor(500);
            assertEquals(2, list.getAdapter().getItemCount());
            // The second wallpaper is forest.png, and its name travels to the preview in the
            // image_name extra.
            list.getChildAt(1).performClick();
            Intent preview = shadowOf(screen).getNextStartedActivity();
            assertEquals("forest.png", preview.getStringExtra("image_name"));

            FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, preview).setup().get();
            View set = full.findViewById(R.id.llSetWallpaper);
            // The set row only becomes visible once the image has loaded, so the wait ensures
            // there is a bitmap to apply.
            LauncherHost.waitUntil("image", 10000, () -> set.getVisibility() == View.VISIBLE);
            set.performClick();
            LauncherHost.idleFor(500);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The first choice in the target dialog must set the system wallpaper and leave the
            // lock screen untouched, as the FLAG_LOCK check below confirms.
            dialog.getListView().performItemClick(null, 0, 0);
            WallpaperManager wallpapers = WallpaperManager.getInstance(full);
            LauncherHost.waitUntil("wallpaper set", 10000,
                    () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

            full.findViewById(R.id.llDownloadWallpaper).performClick();
            LauncherHost.waitUntil("saved", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Wallpaper saved to Pictures/Dark Launcher", ShadowToast.getTextOfLatestToast());
            // The first recorded insert is the saved image; its MIME type and relative path place
            // it as a JPEG in Pictures/Dark Launcher.
            ContentValues saved = shadowOf(full.getContentResolver()).getInsertStatements().get(0).getContentValues();
            assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
            assertEquals("Pictures/Dark Launcher", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));

            // Cleared so that peekNextStartedActivity sees only what the share click starts.
            shadowOf(full).clearNextStartedActivities();
            full.findViewById(R.id.llShare).performClick();
            LauncherHost.waitUntil("shared", 10000, () -> shadowOf(full).peekNextStartedActivity() != null);
            // The started intent wraps the real ACTION_SEND in EXTRA_INTENT, which is the shape
            // Intent.createChooser produces.
            Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            // The URI goes through the app's file provider authority and maps to
            // unsent/Wallpaper.jpg under the files directory.
            assertEquals("content://com.mh.darklauncher.fileprovider/unsent/Wallpaper.jpg", stream.toString());
            // The shared file must decode as an image, not merely exist.
            assertNotNull(BitmapFactory.decodeFile(new File(full.getFilesDir(), "unsent/Wallpaper.jpg").getPath()));
        }
    }
}
