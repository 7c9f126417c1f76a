package desktop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Host side of a phone's music: the media store's audio table (the songs the device holds, sorted
 * by title as asked) and the media player's knowledge of those files, so that they play. A song
 * whose file the player cannot read is listed but fails to prepare.
 */
public class DeviceSongs extends ContentProvider {

    private static final List<Object[]> SONGS = new ArrayList<>();

    /** Puts the songs on the device: each {id, title, artist, file}, in title order. */
    static void install(Object[]... songs) {
        SONGS.clear();
        for (Object[] song : songs) {
            SONGS.add(song);
            if (!String.valueOf(song[3]).contains("broken")) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.valueOf(song[3])),
                        new ShadowMediaPlayer.MediaInfo(180_000, 0));
            }
        }
        Robolectric.setupContentProvider(DeviceSongs.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] song : SONGS) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Audio.Media._ID:
                        row[i] = song[0];
                        break;
                    case MediaStore.Audio.Media.TITLE:
                        row[i] = song[1];
                        break;
                    case MediaStore.Audio.Media.ARTIST:
                        row[i] = song[2];
                        break;
                    case MediaStore.Audio.Media.DATA:
                        row[i] = song[3];
                        break;
                    case MediaStore.Audio.Media.DISPLAY_NAME:
                        row[i] = song[1] + ".mp3";
                        break;
                    case MediaStore.Audio.Media.DURATION:
                        row[i] = 180_000L;
                        break;
                    default:
                        row[i] = 1L;
                        break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
