/*
 * Shows a searchable playlist of the given songs in a dialog, using a MusicAdapter that also
 * receives the widget and the current song index. Each change in the search field runs the
 * adapter's filter on the full text. On dismiss it calls setFlags on the MainActivity and sets the
 * widget's musicPlaylistDialog field to null, so the widget stops holding this dialog once it
 * closes.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.MusicAdapter;
import com.mh.darklauncher.model.SongItem;

import java.util.List;

import desktop.widgets.MusicWidget;

public class MusicPlaylistDialog {
    private final Activity context;
    private final List<SongItem> songsList;
    private final MusicWidget musicWidget;
    private final int currentSongIndex;
    /**
     * Public, and null until showDialog runs, so outside code can reach the adapter and list only
     * after the dialog has been shown.
     */
    public MusicAdapter adapter;
    public RecyclerView rv_music_playlist;

    public MusicPlaylistDialog(MusicWidget musicWidget, Activity context, List<SongItem> songItems, int currentSongIndex) {
        this.musicWidget = musicWidget;
        this.context = context;
        this.songsList = songItems;
        this.currentSongIndex = currentSongIndex;
    }

    public void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.music_playlist_dialog, null);

        // Create the AlertDialog
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));

        dialogBuilder.setTitle("Playlist");

        rv_music_playlist = contentView.findViewById(R.id.rv_music_playlist);
        // Adds spacing between rows using the playlist_item_offset dimension.
        rv_music_playlist.addItemDecoration(new decoration.OffsetItemDecoration(context, R.dimen.playlist_item_offset));
        rv_music_playlist.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MusicAdapter(musicWidget, context, songsList, currentSongIndex);
        rv_music_playlist.setAdapter(adapter);

        EditText et_searchSong = contentView.findViewById(R.id.et_searchSong);

        et_searchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with the whole current text. For example, typing ab
                // runs the filter for a, then for ab.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set the custom layout to the dialog
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(contentView);

        // Create and show the dialog
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        // Set after show. It runs however the dialog closes, including back press or an outside
        // touch, since the dialog is cancelable.
        dialog.setOnDismissListener(dialog1 -> {
            ((MainActivity) context).setFlags();
            musicWidget.musicPlaylistDialog = null;
        });
    }
}
