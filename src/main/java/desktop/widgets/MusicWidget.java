/*
 * Runs a desktop music player widget: the constructor registers it with MainActivity, builds a
 * Picasso instance that can load album thumbnails, attaches a completion listener and wires the
 * play, previous, next and options buttons, then checks permission. If permission is already
 * granted, prepareWidget loads songs off the UI thread and restores the last saved song.
 * currentSongIndex is the shared state behind every control. It is -1 when no song is prepared,
 * and prepareMediaPlayer is the only place that sets it while a song is being chosen. The playlist
 * dialog reads the same index and the highlighted row kept in its adapter.
 */
package desktop.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.MusicAdapter;
import com.mh.darklauncher.dialogs.MusicPlaylistDialog;
import com.mh.darklauncher.model.SongItem;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.AppPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import iconloader.MusicThumbRequestHandler;

public class MusicWidget {
    private final View view;
    private final Context mContext;
    public MediaPlayer mediaPlayer;
    public MusicPlaylistDialog musicPlaylistDialog;
    private List<SongItem> songsList = new ArrayList<>();
    /**
     * -1 means no song is prepared; prepareMediaPlayer also writes -1 here when preparation fails.
     */
    private int currentSongIndex = -1;
    private ImageView play_iv;
    private LinearLayout ll_bg;
    private ShapeableImageView music_icon_iv;
    /**
     * Carries a load failure from the background thread in prepareWidget to its UI-thread
     * callback, which picks the error toast and then clears the flag.
     */
    private boolean isExceptionOccurred;
    private Picasso.Builder builder;
    private Picasso mPicasso;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Keeps a strong reference to the current Picasso Target, because Picasso holds targets only
     * weakly and the callback could otherwise be lost.
     */
    private Target albumArtTarget;

    public MusicWidget(Context context) {
        mContext = context;
        mediaPlayer = new MediaPlayer();
        ((MainActivity) context).mMusicWidget = this;
        if (builder == null) {
            builder = new Picasso.Builder(context);
            // The extra request handler lets Picasso resolve the album-id URIs built in
            // setSongDetails.
            builder.addRequestHandler(new MusicThumbRequestHandler(context));
        }

        if (mPicasso == null) {
            mPicasso = builder.build();
        }
        // The listener is also kept in a field so prepareMediaPlayer can attach it to a new
        // MediaPlayer after releaseMediaPlayer has cleared the old one.
        mediaPlayer.setOnCompletionListener(onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (musicPlaylistDialog != null) {
                    // Stops the equalizer animation on the row that was highlighted for the song
                    // that just ended.
                    RecyclerView.ViewHolder mViewHolder = musicPlaylistDialog.adapter.mViewHolder;
                    if (mViewHolder != null) {
                        LottieAnimationView lottie_music = mViewHolder.itemView.findViewById(R.id.lottie_music);
                        lottie_music.cancelAnimation();
                        lottie_music.setVisibility(View.GONE);
                    }
                }
                if (songsList != null && songsList.size() > 0) {
                    // Advances with wrap-around: with 5 songs, index 3 moves to 4, and index 4
                    // moves back to 0, which also scrolls the open playlist back to the top.
                    if (currentSongIndex < songsList.size() - 1) {
                        prepareMediaPlayer(currentSongIndex + 1);
                    } else {
                        prepareMediaPlayer(0);
                        if (musicPlaylistDialog != null) {
                            RecyclerView.ViewHolder mViewHolder = musicPlaylistDialog.adapter.mViewHolder;
                            if (mViewHolder != null) {
                                musicPlaylistDialog.rv_music_playlist.smoothScrollToPosition(0);
                            }
                        }
                    }
                    // prepareMediaPlayer sets the index to -1 on failure, so details are shown
                    // and playback starts only for a prepared song.
                    if (currentSongIndex != -1) {
                        setSongDetails(songsList.get(currentSongIndex));
                        mediaPlayer.start();
                    }
                    // Give the playlist time to scroll back to the top before highlighting the first item
                    int delay = currentSongIndex == 0 ? 600 : 0;
                    // Once the delay has passed, finds the row for the new index and makes it the
                    // adapter's highlighted row; no highlight is shown if that row is not
                    // currently laid out.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (((musicPlaylistDialog != null) &&
                                    (musicPlaylistDialog.adapter != null) &&
                                    (musicPlaylistDialog.rv_music_playlist != null))) {
                                MusicAdapter.MusicViewHolder holder = (MusicAdapter.MusicViewHolder)
                                        musicPlaylistDialog.rv_music_playlist.findViewHolderForAdapterPosition(currentSongIndex);
                                if (holder != null) {
                                    musicPlaylistDialog.adapter.mViewHolder = holder;
                                    musicPlaylistDialog.adapter.currentSongIndex = currentSongIndex;
                                    LottieAnimationView lottie_music = holder.itemView.findViewById(R.id.lottie_music);
                                    lottie_music.playAnimation();
                                    lottie_music.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, delay);
                }
            }
        });
        // The view is inflated after the listener is attached; the listener reads it only when a
        // song finishes, by which time it is set.
        view = LayoutInflater.from(context).inflate(R.layout.mh_desktop_music_widget, null, false);
        play_iv = view.findViewById(R.id.play_iv);
        ll_bg = view.findViewById(R.id.ll_bg);
        music_icon_iv = view.findViewById(R.id.music_icon_iv);
        // Starts song loading straight away if permission is already held; otherwise asks for it.
        getStoragePermission();
        view.findViewById(R.id.play_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPermissionGranted()) {
                    getStoragePermission();
                    return;
                }
                // Playback toggles only when a prepared song exists; otherwise the user gets a
                // toast.
                if (currentSongIndex != -1 &&
                        songsList != null && songsList.size() > 0) {
                    if (!mediaPlayer.isPlaying()) {
                        // Song details are filled in only while the title view is still empty, so
                        // an ordinary resume does not reload the album art.
                        if (((TextView) view.findViewById(R.id.tv_song_title)).getText().toString().isEmpty()) {
                            setSongDetails(songsList.get(currentSongIndex));
                        }
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.pause();
                    }
                    // Called after the toggle so the icon matches the player's new state.
                    setPlayPauseBtn();
                } else {
                    Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
                }
            }
        });
        view.findViewById(R.id.previous_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPermissionGranted()) {
                    getStoragePermission();
                    return;
                }
                previousTrack(context);
            }
        });
        view.findViewById(R.id.next_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPermissionGranted()) {
                    getStoragePermission();
                    return;
                }
                nextTrack(context);
            }
        });
        view.findViewById(R.id.options_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, using the current list and index, so it
                // starts from the playing song.
                musicPlaylistDialog = new MusicPlaylistDialog(MusicWidget.this, (Activity) mContext, songsList, currentSongIndex);
                musicPlaylistDialog.showDialog();
            }
        });
    }

    /**
     * Reads the song list on a worker thread, then on the UI thread selects the song whose id
     * matches the saved one. For example, if the saved id belongs to the third song, index 2 is
     * prepared. If the read throws, songsList is not reassigned.
     */
    public void prepareWidget() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    songsList = LauncherUtils.getSongsList(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isExceptionOccurred = true;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (songsList != null && songsList.size() > 0) {
                            for (int i = 0; i < songsList.size(); i++) {
                                if (songsList.get(i).getmId() == AppPreferences.getMusicWidgetId(mContext)) {
                                    currentSongIndex = i;
                                    break;
                                }
                            }
                            // If no saved id matched, the index keeps its previous value; from the
                            // initial -1 this falls back to the first song.
                            if (currentSongIndex != -1) {
                                prepareMediaPlayer(currentSongIndex);
                            } else {
                                prepareMediaPlayer(0);
                            }
                            // Checked again because prepareMediaPlayer sets the index to -1 when
                            // preparation fails.
                            if (currentSongIndex != -1) {
                                setSongDetails(songsList.get(currentSongIndex));
                            }
                            setPlayPauseBtn();
                        } else {
                            if (isExceptionOccurred) {
                                Toast.makeText(mContext, mContext.getString(R.string.music_error_msg), Toast.LENGTH_LONG).show();
                                isExceptionOccurred = false;
                            } else {
                                Toast.makeText(mContext, "Songs not found", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * On API 33 and later it asks for the audio permission, and on earlier versions for the
     * storage permission, each with its own request code. When the permission is already held it
     * calls prepareWidget directly, so each such call reloads the list.
     */
    private void getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!LauncherUtils.hasPermissions(mContext, MainActivity.AUDIO_PERMISSION)) {
                EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_storage_msg), 22, MainActivity.AUDIO_PERMISSION);
            } else {
                prepareWidget();
            }
        } else {
            if (!LauncherUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION)) {
                EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_storage_msg), 29, MainActivity.STORAGE_PERMISSION);
            } else {
                prepareWidget();
            }
        }
    }

    private boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return LauncherUtils.hasPermissions(mContext, MainActivity.AUDIO_PERMISSION);
        } else {
            return LauncherUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION);
        }
    }

    /**
     * Moves forward without wrap-around, unlike the completion listener. From index -1 it prepares
     * song 0, because -1 is below size - 1.
     */
    private void nextTrack(Context context) {
        if (songsList != null && songsList.size() > 0) {
            if (currentSongIndex < songsList.size() - 1) {
                prepareMediaPlayer(currentSongIndex + 1);
                if (currentSongIndex != -1) {
                    mediaPlayer.start();
                    play_iv.setImageResource(R.drawable.ic_pause);
                    setSongDetails(songsList.get(currentSongIndex));
                }
            } else {
                Toast.makeText(context, "Last song is already playing", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
        }
    }

    private void previousTrack(Context context) {
        if (songsList != null && songsList.size() > 0) {
            // Any index of 0 or less, including -1 after a failed preparation, shows the
            // first-song toast instead of moving back.
            if (currentSongIndex > 0) {
                prepareMediaPlayer(currentSongIndex - 1);
                if (currentSongIndex != -1) {
                    mediaPlayer.start();
                    play_iv.setImageResource(R.drawable.ic_pause);
                    setSongDetails(songsList.get(currentSongIndex));
                }
            } else {
                Toast.makeText(context, "First song is already playing", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An empty or null title or artist leaves the previous text in place rather than blanking it.
     */
    private void setSongDetails(SongItem songItem) {
        if (songItem.getmTitle() != null && !songItem.getmTitle().isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_song_title)).setText(songItem.getmTitle());
        }
        if (songItem.getmArtist() != null && !songItem.getmArtist().isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_song_artist)).setText(songItem.getmArtist());
        }
        // Loads art into a Target held in a field; when loading fails the old icon stays.
        mPicasso.load(MusicThumbRequestHandler.getUri(String.valueOf(songItem.getmAlbumId())))
                .into(albumArtTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Picasso calls this on the main thread, so the image view can be updated
                        // directly.
                        music_icon_iv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    public View getViewContainer() {
        return view;
    }

    /**
     * The null check covers the state after releaseMediaPlayer has cleared the player.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Re-creates a released player, then calls stop and reset to bring it back to the idle state
     * that setDataSource requires. prepare() is synchronous, so on return the song is ready to
     * start. The song id is saved only after a successful prepare, and prepareWidget restores it
     * later. Any failure leaves the index at -1.
     */
    private void prepareMediaPlayer(int index) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(onCompletionListener);
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentSongIndex = index;
            mediaPlayer.setDataSource(songsList.get(index).getmData());
            mediaPlayer.prepare();
            AppPreferences.setMusicWidgetId(mContext, songsList.get(index).getmId());
        } catch (Exception ex) {
            currentSongIndex = -1;
            ex.printStackTrace();
        }
    }

    /**
     * The field is cleared so that pause, play and setPlayPauseBtn skip the player, and
     * prepareMediaPlayer builds a new one.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setPlayPauseBtn() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            play_iv.setImageResource(R.drawable.ic_pause);
        } else {
            play_iv.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Plays a chosen list position. A position outside 0 to size - 1, or an empty list, shows the
     * not-found toast.
     */
    public void playTrack(int position) {
        if (songsList != null && songsList.size() > 0 &&
                (position >= 0 && position < songsList.size())) {
            prepareMediaPlayer(position);
            if (currentSongIndex != -1) {
                mediaPlayer.start();
                play_iv.setImageResource(R.drawable.ic_pause);
                setSongDetails(songsList.get(position));
            }
        } else {
            Toast.makeText(mContext, "Songs not found", Toast.LENGTH_LONG).show();
        }
    }
}
