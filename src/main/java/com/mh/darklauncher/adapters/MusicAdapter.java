/*
 * Shows a searchable list of SongItem tracks and controls the MediaPlayer of a MusicWidget from
 * row taps. Each row gets a title, an artist and album art loaded through a Picasso instance
 * extended with MusicThumbRequestHandler. A Lottie animation marks the row whose listPos equals
 * currentSongIndex while the player is playing. mOriginalSongsList holds the full list and
 * mDisplayedValues the subset produced by getFilter. Playback and the indicator work with listPos,
 * the index in the full list, so they still line up after filtering. mViewHolder remembers the row
 * currently animating, so its animation can be stopped when another track starts.
 */
package com.mh.darklauncher.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.mh.darklauncher.R;
import com.mh.darklauncher.model.SongItem;
import com.squareup.picasso.Picasso;

import desktop.widgets.MusicWidget;
import iconloader.MusicThumbRequestHandler;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> implements Filterable {
    public final Activity mContext;
    private List<SongItem> mDisplayedValues;
    private List<SongItem> mOriginalSongsList;
    /**
     * Holds a listPos value, not a displayed position. After filtering, the row at position 0 may
     * carry listPos 17.
     */
    public int currentSongIndex;
    private final MusicWidget musicWidget;
    /**
     * Set by binding the playing row or by tapping a row; cleared nowhere in this adapter.
     */
    public MusicViewHolder mViewHolder;

    private Picasso.Builder builder;
    private Picasso mPicasso;

    public MusicAdapter(MusicWidget musicWidget, Activity context, List<SongItem> songItems, int currentPos) {
        this.musicWidget = musicWidget;
        this.mContext = context;
        this.mOriginalSongsList = songItems;
        this.mDisplayedValues = songItems;

        this.currentSongIndex = currentPos;

        // Both fields start null on a new instance, so these checks always pass and each adapter
        // builds its own Picasso with the music thumbnail handler.
        if (builder == null) {
            builder = new Picasso.Builder(mContext);
            builder.addRequestHandler(new MusicThumbRequestHandler(mContext));
        }
        if (mPicasso == null) {
            mPicasso = builder.build();
        }


    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView music_icon_iv;
        TextView music_tv, tv_album_title;
        LottieAnimationView lottie_music;

        MusicViewHolder(View itemView) {
            super(itemView);
            music_icon_iv = itemView.findViewById(R.id.music_icon_iv);
            music_tv = itemView.findViewById(R.id.music_tv);
            tv_album_title = itemView.findViewById(R.id.tvAlbumTitle);
            lottie_music = itemView.findViewById(R.id.lottie_music);
        }
    }

    private void setSongDetails(MusicAdapter.MusicViewHolder holder, SongItem item) {
        // Null or empty titles and artists clear the view, so a reused row does not keep its
        // previous text in that case.
        if (item.getmTitle() != null && !item.getmTitle().isEmpty())
            holder.music_tv.setText(item.getmTitle());
        else
            holder.music_tv.setText("");

        if (item.getmArtist() != null && !item.getmArtist().isEmpty())
            holder.tv_album_title.setText(item.getmArtist());
        else
            holder.tv_album_title.setText("");

        // The album id is turned into a URI that the MusicThumbRequestHandler registered on
        // mPicasso knows how to load.
        mPicasso.load(MusicThumbRequestHandler.getUri(String.valueOf(item.getmAlbumId()))).into(holder.music_icon_iv);

        // Both conditions are needed: the animation shows only while playing and only on the
        // current track's row, and binding that row makes it the tracked holder.
        if (musicWidget.mediaPlayer.isPlaying() && item.getListPos() == currentSongIndex) {
            holder.lottie_music.setVisibility(View.VISIBLE);
            holder.lottie_music.playAnimation();
            mViewHolder = holder;
        } else {
            holder.lottie_music.setVisibility(View.GONE);
            holder.lottie_music.cancelAnimation();
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                //set the searched list
                mDisplayedValues = (ArrayList<SongItem>) results.values;
                // Filter delivers results on the UI thread, where the displayed list is swapped
                // and every row is rebound.
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread, so it only reads the lists and builds a new
                // one.
                FilterResults results = new FilterResults();
                ArrayList<SongItem> filteredArrList = new ArrayList<>();

                if (mOriginalSongsList == null) {
                    //keep the original in another list
                    mOriginalSongsList = new ArrayList<>(mDisplayedValues);
                }
                /*
                 *
                 *  if constraint(CharSequence that is received) is null(empty) return the original list
                 *  if constraint is not null return the list filtered by the constraint ie the text that is been entered search field
                 *  the search is not case sensitive ie it is converted to lowercase
                 *
                 * */

                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    results.count = mOriginalSongsList.size();
                    // An empty or null query hands back the full list object itself, not a copy.
                    results.values = mOriginalSongsList;
                } else {
                    // Lowercased with the default locale for a case-insensitive substring match on
                    // titles; "love" matches "Lovely Day".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalSongsList.size(); i++) {
                        String data = mOriginalSongsList.get(i).getmTitle();
                        if (data != null && data.toLowerCase().contains(constraint.toString())) {
                            // Matches are copied field by field into new SongItem objects. listPos
                            // is kept, so a tap on a filtered row still addresses the track's
                            // place in the full list.
                            SongItem songItem = new SongItem();
                            songItem.setmId(mOriginalSongsList.get(i).getmId());
                            songItem.setmArtist(mOriginalSongsList.get(i).getmArtist());
                            songItem.setmTitle(mOriginalSongsList.get(i).getmTitle());
                            songItem.setmData(mOriginalSongsList.get(i).getmData());
                            songItem.setmDisplayName(mOriginalSongsList.get(i).getmDisplayName());
                            songItem.setmDuration(mOriginalSongsList.get(i).getmDuration());
                            songItem.setmAlbumId(mOriginalSongsList.get(i).getmAlbumId());
                            songItem.setListPos(mOriginalSongsList.get(i).getListPos());


                            filteredArrList.add(songItem);
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }
                return results;
            }
        };
    }

    @Override
    public int getItemCount() {
        return mDisplayedValues.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MusicAdapter.MusicViewHolder holder, int i) {

        // Positions index the displayed, possibly filtered list.
        SongItem song = mDisplayedValues.get(i);

        setSongDetails(holder, song);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current track toggles pause or resume and then syncs the widget's
                // button. Tapping any other track plays it by listPos and moves the animation from
                // the previously tracked row to this one.
                if (song.getListPos() == currentSongIndex) {
                    if (musicWidget.mediaPlayer.isPlaying()) {
                        holder.lottie_music.cancelAnimation();
                        holder.lottie_music.setVisibility(View.GONE);
                        musicWidget.mediaPlayer.pause();
                    } else {
                        holder.lottie_music.playAnimation();
                        holder.lottie_music.setVisibility(View.VISIBLE);
                        musicWidget.mediaPlayer.start();
                        mViewHolder = holder;
                    }
                    musicWidget.setPlayPauseBtn();
                } else {
                    // Called before currentSongIndex changes, with the tapped track's index in the
                    // full list.
                    musicWidget.playTrack(song.getListPos());
                    if (mViewHolder != null) {
                        mViewHolder.lottie_music.setVisibility(View.GONE);
                        mViewHolder.lottie_music.cancelAnimation();
                    }
                    holder.lottie_music.playAnimation();
                    holder.lottie_music.setVisibility(View.VISIBLE);
                    currentSongIndex = song.getListPos();
                    mViewHolder = holder;
                }

            }
        });


    }

    @NonNull
    @Override
    public MusicAdapter.MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = mContext.getLayoutInflater().inflate(R.layout.music_list_item, parent, false);
        return new MusicAdapter.MusicViewHolder(view);
    }
}
