/*
 * Supplies album art to Picasso for "music-thumb" URIs that carry a media album id. The id is
 * appended to the external album-art content URI, and MediaStore decodes the bitmap. If that
 * fails, a gray music-note drawable is returned instead, so load never returns null.
 */
package iconloader;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.mh.darklauncher.R;
import com.mh.darklauncher.util.LauncherUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class MusicThumbRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "music-thumb";
    private final Context context;

    public MusicThumbRequestHandler(Context context) {
        this.context = context;
    }

    public static Uri getUri(String albumId) {
        return Uri.fromParts(SCHEME_APP_ICON, albumId, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        String albumId = request.uri.getSchemeSpecificPart();

        Uri musicThumbUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(albumId));
        Bitmap bmp = null;
        try {
            // Albums without art make this throw IOException, which leaves bmp null.
            bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), musicThumbUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bmp != null) {
            return new Result(bmp, Picasso.LoadedFrom.DISK);
        } else {
            // The fallback icon keeps the image slot filled instead of failing the request.
            return new Result(LauncherUtils.drawableToBmp(context, ContextCompat.getDrawable(context, R.drawable.ic_music_note_gray), 40), Picasso.LoadedFrom.DISK);
        }
    }
}
