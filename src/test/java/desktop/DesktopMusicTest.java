/*
 * Exercises the music widget against three songs installed through DeviceSongs, with the audio
 * permission granted before the activity starts. The widget is added to page 0 with id 10007.
 * title() reads the shown song, button() reads the resource the play icon was made from, and
 * press() clicks a control and then idles 200 ms. The activity's mMusicWidget player is checked
 * alongside the views, and each step depends on the song position the previous one left: play and
 * pause, next to the end, previous, a playlist search and pick, then the wrap after the last song
 * completes.
 */
package desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import desktop.CustomViews.DesktopView;
import desktop.widgets.MusicWidget;

@RunWith(RobolectricTestRunner.class)
public class DesktopMusicTest {

    private static String title(ViewItem w) {
        return ((TextView) w.view.findViewById(R.id.tv_song_title)).getText().toString();
    }

    private static int button(ViewItem w) {
        // Relies on the shadow's getCreatedFromResId, so the result can be compared directly with
        // R.drawable ids.
        return shadowOf(((ImageView) w.view.findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId();
    }

    private static void press(ViewItem w, int id) {
        w.view.findViewById(id).performClick();
        // The idle lets posted updates reach the views before the caller reads them.
        LauncherHost.idleFor(200);
    }

    /** The music widget lists the device's songs, plays, pauses and steps through them; its playlist searches and picks. */
    @Test
    public void musicWidgetPlaysTheDeviceSongs() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        shadowOf(LauncherHost.app()).grantPermissions(MainActivity.AUDIO_PERMISSION);
        // Each row is id, title, artist and path. The next and previous checks expect this same
        // order.
        DeviceSongs.install(new Object[]{11L, "Autumn Leaves", "Chet", "/sdcard/Music/autumn.mp3"},
                new Object[]{12L, "Blue in Green", "Miles", "/sdcard/Music/blue.mp3"},
                new Object[]{13L, "Rain Song", "Zep", "/sdcard/Music/rain.mp3"});
        MainActivity a = LauncherHost.start().get();
        DesktopView page = DesktopTestHelper.page(a, 0);
        LauncherHost.waitUntil("desktop laid out", 10000, () -> DesktopPages.item(page, "Theme") != null);
        ViewItem w = DesktopPages.addWidget(page, R.id.main_apps, R.id.iv_music_widget, 10007);
        LauncherHost.waitUntil("first song shown", 5000, () -> "Autumn Leaves".equals(title(w)));
        MusicWidget music = a.mMusicWidget;

        press(w, R.id.play_iv);
        assertTrue(music.mediaPlayer.isPlaying());
        // The same control toggles: ic_pause shows while playing and ic_play while paused.
        assertEquals(R.drawable.ic_pause, button(w));
        press(w, R.id.play_iv);
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, button(w));

        // Next, pressed from the paused first song, shows song 12 and starts it playing.
        press(w, R.id.next_iv);
        assertEquals("Blue in Green", title(w));
        assertTrue(music.mediaPlayer.isPlaying());
        press(w, R.id.next_iv);
        assertEquals("Rain Song", title(w));
        press(w, R.id.next_iv);
        // On song 13, next shows only this toast and the title stays "Rain Song".
        assertEquals("Last song is already playing", ShadowToast.getTextOfLatestToast());
        press(w, R.id.previous_iv);
        assertEquals("Blue in Green", title(w));
        assertEquals("Miles", ((TextView) w.view.findViewById(R.id.tv_song_artist)).getText().toString());

        // the playlist: search, then pick
        press(w, R.id.options_iv);
        Dialog playlist = ShadowDialog.getLatestDialog();
        RecyclerView list = playlist.findViewById(R.id.rv_music_playlist);
        // All three songs are listed before the search.
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) playlist.findViewById(R.id.et_searchSong)).setText("rain");
        // Idles 500 ms so the filter set off by the text change shows in the adapter count.
        LauncherHost.idleFor(500);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 600 by 800 so it has child views; without
        // layout, getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals("Rain Song", ((TextView) list.getChildAt(0).findViewById(R.id.music_tv)).getText().toString());
        list.getChildAt(0).performClick();
        LauncherHost.idleFor(200);
        assertEquals("Rain Song", title(w));
        assertTrue(music.mediaPlayer.isPlaying());
        // Picking the song stores its id, 13, in the preferences.
        assertEquals(13L, AppPreferences.getMusicWidgetId(a));

        // at the end of the last song it goes on with the first
        shadowOf(music.mediaPlayer).invokeCompletionListener();
        // Completion is fired through the player's shadow, and 200 ms are given for the widget to
        // react.
        LauncherHost.idleFor(200);
        assertEquals("Autumn Leaves", title(w));
        assertTrue(music.mediaPlayer.isPlaying());
    }
}
