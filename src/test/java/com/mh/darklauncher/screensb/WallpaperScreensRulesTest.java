package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.background.FullScreenViewActivity;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Moving between the categories and a category, and what the screens do when an image or the back end is missing. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensRulesTest {

    /** These screens open from the home screen, which has set Firebase up by then. */
    @Before
    public void homeScreenStarted() {
        FirebaseApp.initializeApp(LauncherHost.app());
    }

    /**
     * Each call builds a new screen through the full setup() lifecycle, with the x and y extras
     * the screen is opened with.
     */
    private static WallpapersCategoryActivity open() {
        return Robolectric.buildActivity(WallpapersCategoryActivity.class,
                new Intent(LauncherHost.app(), WallpapersCategoryActivity.class).putExtra("x", 100).putExtra("y", 300)).setup().get();
    }

    @Test
    public void backLeavesTheCategoryFirstAndAMissingImageOffersNothing() throws Exception {
        try (BackendServer backend = LauncherHost.startBackend()) {
            WallpapersCategoryActivity screen = open();
            RecyclerView list = screen.findViewById(R.id.rv_wallpapers);
            TextView title = screen.findViewById(R.id.tv_title);
            // Waiting on the adapter count alone is not enough: the idle that follows lets the
            // RecyclerView lay out its rows, so getChildAt finds them.
            LauncherHost.waitUntil("categories", 10000, () -> list.getAdapter().getItemCount() == 2);
            LauncherHost.idleFor(300);
            // The second category's title is "Abstract", and its list holds one wallpaper.
            list.getChildAt(1).performClick();
            LauncherHost.idleFor(300);
            assertEquals("Abstract", title.getText().toString());
            assertEquals(1, list.getAdapter().getItemCount());

            // Back inside a category changes the screen's content instead of finishing it, so the
            // title and the two-row list return.
            screen.onBackPressed();
            LauncherHost.idleFor(300);
            assertEquals(screen.getString(R.string.wallpapers), title.getText().toString());
            assertEquals(2, list.getAdapter().getItemCount());
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            // The second back gets a full second to finish the screen before isFinishing is
            // checked.
            LauncherHost.idleFor(1000);
            assertTrue(screen.isFinishing());

            FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class,
                    new Intent(LauncherHost.app(), FullScreenViewActivity.class).putExtra("image_name", "gone.png")).setup().get();
            View loader = full.findViewById(R.id.pb_loader);
            LauncherHost.waitUntil("load failed", 10000, () -> loader.getVisibility() == View.GONE);
            // With no image loaded, set, download and share all stay hidden, so none of them can
            // act on a missing bitmap.
            assertEquals(View.GONE, full.findViewById(R.id.llSetWallpaper).getVisibility());
            assertEquals(View.GONE, full.findViewById(R.id.llDownloadWallpaper).getVisibility());
            assertEquals(View.GONE, full.findViewById(R.id.llShare).getVisibility());
        }
    }

    @Test
    public void withoutTheBackEndTheScreenSaysSo() {
        // commit() writes synchronously, so the unreachable URL is stored before the screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(LauncherHost.app()).edit().putString("backend_url", "http://127.0.0.1:9/").commit();
        WallpapersCategoryActivity screen = open();
        LauncherHost.waitUntil("message", 10000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Internet is unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loader).getVisibility());
        // After the failure the adapter stays empty.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_wallpapers)).getAdapter().getItemCount());
    }
}
