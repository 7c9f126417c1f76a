package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import desktop.widgets.MusicWidget;

@RunWith(RobolectricTestRunner.class)
public class DesktopRulesTest {

    private static DesktopItem widgetRow(int widgetId, int pageNo) {
        for (DesktopItem d : DesktopTestHelper.rows()) {
            if ("Widgets".equals(d.parentFolder) && d.widgetId == widgetId && d.pageNo == pageNo) {
                return d;
            }
        }
        return null;
    }

    /** Adds a page from the first page's menu and shows it, once laid out. */
    private static DesktopView addSecondPage(MainActivity a, DesktopView first) {
        Fingers.clickText(DesktopPages.longPressEmptyCell(first), "Desktop pages");
        Fingers.clickText(first.getChildAt(first.getChildCount() - 1), "Add page");
        a.view_pager_desktop.setCurrentItem(1);
        LauncherHost.idleFor(1000);
        DesktopView second = DesktopTestHelper.page(a, 1);
        LauncherHost.waitUntil("second page laid out", 10000, () -> second.totalGridSize > 0 && second.mViews.size() >= second.totalGridSize);
        return second;
    }

    /** Built-in widgets share fixed ids: dragging one page's clock onto "X Remove" leaves the other page's clock. */
    @Test
    public void removingAWidgetLeavesTheSameWidgetOnOtherPages() {
        LauncherHost.deviceSettings();
        MainActivity a = LauncherHost.start().get();
        DesktopTestHelper.showWindow(a);
        DesktopView first = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(first, "Theme") != null);
        DesktopPages.addWidget(first, R.id.main_clock, R.id.iv_4x1_clock, 10001);
        DesktopView second = addSecondPage(a, first);
        ViewItem clock = DesktopPages.addWidget(second, R.id.main_clock, R.id.iv_4x1_clock, 10001);
        assertNotNull(widgetRow(10001, 0));
        assertNotNull(widgetRow(10001, 1));

        int x = clock.xP + clock.view.getWidth() / 2, y = clock.yP + clock.view.getHeight() / 2;
        // the finger carries the clock to the top middle, over "X Remove"
        Fingers.drag(second, x, y, second.getWidth() / 2, 10 + clock.view.getHeight() / 2, 300);
        LauncherHost.waitUntil("page 2's clock removed", 5000, () -> widgetRow(10001, 1) == null);
        assertNull(DesktopPages.widget(second, 10001));
        assertNotNull(widgetRow(10001, 0));
    }

    /**
     * What belongs to another page is found from it, not from the page showing: a notes widget of
     * page 2 rebuilt while page 1 shows (the grid refresh of the second start) shows page 2's note,
     * and "Unlock all" on page 1 finds an app locked while page 2 showed.
     */
    @Test
    public void anotherPagesNoteAndLockedAppsAreFoundFromThePageShowing() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity a = LauncherHost.start().get();
        DesktopView first = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(first, "Theme") != null);
        DesktopView second = addSecondPage(a, first);
        DesktopPages.addWidget(second, R.id.main_notes, R.id.iv_notes_widget, 100012);
        AppPreferences.setNotesWidgetText(a, "0", "page one");
        AppPreferences.setNotesWidgetText(a, "1", "page two");
        // an app locked while page 2 shows goes into the locked-apps folder on that page (lockApp)
        ViewItem notes = new ViewItem("0", "Notes", "", "AppIcon", "org.example.notes", "org.example.notes.MainActivity", false, true, 0, true, 1);
        DesktopUtils.addToFolder(a, a.getString(R.string.locked_apps), notes, null);
        a.view_pager_desktop.setCurrentItem(0);
        LauncherHost.idleFor(1000);
        a.addShortcut(new ViewItem(a.getString(R.string.app_lock), "LockedAppFolderIcon", "locked_app_folder", "launcher_app_locked", 0), null);
        LauncherHost.waitUntil("locked apps icon", 5000, () -> DesktopPages.item(first, "Locked Apps") != null
                && DesktopPages.item(first, "Locked Apps").icon != null);

        a.finish();
        MainActivity b = LauncherHost.start().get();
        assertEquals(0, b.view_pager_desktop.getCurrentItem());
        LauncherHost.waitUntil("page 2's note", 10000, () -> DesktopPages.widget(DesktopTestHelper.page(b, 1), 100012) != null
                && "page two".equals(DesktopTestHelper.text(DesktopPages.widget(DesktopTestHelper.page(b, 1), 100012), R.id.tv_notesWidget)));

        DesktopView page = DesktopTestHelper.page(b, 0);
        LauncherHost.waitUntil("locked apps icon", 10000, () -> DesktopPages.item(page, "Locked Apps") != null
                && DesktopPages.item(page, "Locked Apps").icon != null);
        Fingers.clickText(DesktopPages.longPressItem(page, "Locked Apps"), "Unlock all");
        LauncherHost.waitUntil("PIN asked", 5000, () -> ShadowDialog.getLatestDialog() != null
                && Fingers.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Enter Security Pin") != null);
        assertNotEquals("Locked apps not found", ShadowToast.getTextOfLatestToast());

        // an item stored on page 2 stays on page 2 whatever page it was made on
        java.util.ArrayList<ViewItem> items = new java.util.ArrayList<>();
        items.add(new ViewItem("0", "Maps", "", "AppIcon", "org.example.maps", "org.example.maps.MainActivity", false, false, 0, true, 0));
        DesktopUtils.addItems(b, items, "Desktop", 1, done -> { });
        LauncherHost.waitUntil("stored", 5000, () -> DesktopTestHelper.rowOf("org.example.maps", "Desktop") != null);
        assertEquals(1, DesktopTestHelper.rowOf("org.example.maps", "Desktop").pageNo);
    }

    /**
     * A song whose file does not play is not shown as playing, and a player made anew after the old
     * one was released still goes on to the next song at a song's end.
     */
    @Test
    public void musicWidgetSkipsNothingItCannotPlayAndKeepsGoingAfterARelease() {
        LauncherHost.deviceSettings();
        shadowOf(LauncherHost.app()).grantPermissions(MainActivity.AUDIO_PERMISSION);
        DeviceSongs.install(new Object[]{11L, "Autumn Leaves", "Chet", "/sdcard/Music/autumn.mp3"},
                new Object[]{12L, "Broken", "Nobody", "/sdcard/Music/broken.mp3"},
                new Object[]{13L, "Rain Song", "Zep", "/sdcard/Music/rain.mp3"});
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "Theme") != null);
        ViewItem w = DesktopPages.addWidget(page, R.id.main_apps, R.id.iv_music_widget, 10007);
        LauncherHost.waitUntil("first song", 5000, () -> "Autumn Leaves".equals(DesktopTestHelper.text(w, R.id.tv_song_title)));
        MusicWidget music = a.mMusicWidget;

        music.playTrack(1);
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) w.view.findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId());
        assertEquals("Autumn Leaves", DesktopTestHelper.text(w, R.id.tv_song_title));

        music.releaseMediaPlayer();
        music.playTrack(2);
        assertTrue(music.mediaPlayer.isPlaying());
        shadowOf(music.mediaPlayer).invokeCompletionListener();
        LauncherHost.idleFor(200);
        assertEquals("Autumn Leaves", DesktopTestHelper.text(w, R.id.tv_song_title));
        assertTrue(music.mediaPlayer.isPlaying());
    }

    /** In landscape the search bar of the first run has a real width, 250dp less its margin, right of the icons. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeSearchBarHasAWidth() {
        LauncherHost.deviceSettings();
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("search bar", 10000, () -> DesktopPages.widget(page, DesktopUtils.SEARCH_WIDGET_ID) != null
                && DesktopPages.widget(page, DesktopUtils.SEARCH_WIDGET_ID).view.getWidth() > 0);
        ViewItem search = DesktopPages.widget(page, DesktopUtils.SEARCH_WIDGET_ID);
        assertEquals(DesktopTestHelper.dp(a, 220), search.view.getWidth());
        assertEquals(page.getWidth() - DesktopTestHelper.dp(a, 250), search.xL, 1);
    }
}
