/*
 * Binds a list of FileItem entries to RecyclerView rows. Each row shows a name, a size line, an
 * icon chosen by file type and an optional selection checkbox. An entry is backed either by a
 * plain File or, when getFile() is null, by a DocumentFile. onBindViewHolder classifies the first
 * kind through LauncherUtils checks and the second by MIME type. Images and videos get Glide loads
 * with a shared low-resolution preview, APK icons come from PackageManager, and audio art is
 * looked up in MediaStore on a worker thread and posted back to the UI thread. Taps and long
 * presses go to the owning FileListFragment, and selection state is stored on the FileItem objects
 * themselves.
 */
package com.mh.darklauncher.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.StorageUtils;

import org.apache.commons.io.FileUtils;

import java.io.IOException;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    private final Activity mContext;
    /**
     * Read directly on every bind and count, so whoever replaces or mutates this list must notify
     * the adapter for rows to change.
     */
    public List<FileItem> files;
    /**
     * Only consulted while binding, so changing it shows or hides checkboxes only once rows are
     * rebound.
     */
    public boolean isSelectable = false;
    public boolean selectAll = false;
    private final FileListFragment fileListFragment;
    /**
     * Preview request passed to thumbnail() on every full load. With sizeMultiplier 0.1, a
     * 500-pixel target first gets a 50-pixel version while the full image decodes.
     */
    RequestBuilder<Drawable> requestBuilder;

    public FileListAdapter(FileListFragment fileListFragment, Activity context, List<FileItem> files) {
        this.fileListFragment = fileListFragment;
        this.mContext = context;
        this.files = files;
        // Glide is tied to the Activity, so pending requests follow its lifecycle.
        requestBuilder = Glide.with(context)
                .asDrawable()
                .sizeMultiplier(.1f);
    }

    /**
     * Caches the row's views; the file name goes into the R.id.meta view and the size into
     * R.id.meta_2.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView resName;
        TextView resMeta;
        ImageView resIcon;
        public RelativeLayout layout;
        CheckBox checkbox;
        /**
         * The entry the row shows now; the album-art thread writes only while it is still its own.
         */
        FileItem fileItem;

        FileViewHolder(View itemView) {
            super(itemView);
            resName = itemView.findViewById(R.id.meta);
            resMeta = itemView.findViewById(R.id.meta_2);
            resIcon = itemView.findViewById(R.id.icon);
            layout = itemView.findViewById(R.id.tile_content);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public FileItem getItem(int position) {
        return files.get(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Changes only the model flag and does not notify the adapter. A position at or past the end
     * is ignored, for example size 3 with position 3. A negative position throws inside files.get,
     * and that exception is caught and printed.
     */
    public void setIsItemSelected(int postion, boolean isSelected) {
        try {
            if (files.size() > postion) {
                files.get(postion).setIsSelected(isSelected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        // Captured as final so the listeners created below act on the item this row was bound to.
        final FileItem currentFile = files.get(position);
        holder.fileItem = currentFile;
        holder.resName.setText(currentFile.getName());

        // A non-null File takes the file-system branch; otherwise the else branch assumes
        // getDocumentFile() is non-null.
        if (currentFile.getFile() != null) {
            // Checks run in the order picture, .apk, video, music, then fallback, so a file
            // matching several is handled by the first one.
            if (LauncherUtils.isPicture(currentFile.getFile())) {

                // Cropped to fill the icon view while Glide shows the 10% preview first.
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(Uri.fromFile(currentFile.getFile()))
                        .thumbnail(requestBuilder)
                        .into(holder.resIcon);

            } else if (currentFile.getFile().getAbsolutePath().endsWith(".apk")) {
                // Pointing sourceDir and publicSourceDir at the archive lets loadIcon resolve the
                // icon from the uninstalled APK. An archive that cannot be parsed gets the
                // unknown-file icon.
                holder.resIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                PackageManager pm = mContext.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(currentFile.getFile().getAbsolutePath(), 0);
                if (packageInfo != null) {
                    packageInfo.applicationInfo.sourceDir = currentFile.getFile().getAbsolutePath();
                    packageInfo.applicationInfo.publicSourceDir = currentFile.getFile().getAbsolutePath();
                    final Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                    holder.resIcon.setImageDrawable(icon);
                } else {
                    holder.resIcon.setImageResource(R.drawable.ic_unknown_file);
                }

            } else if (LauncherUtils.isVideo(mContext, currentFile.getFile())) {
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(Uri.fromFile(currentFile.getFile()))
                        .thumbnail(requestBuilder)
                        .into(holder.resIcon);
            } else if (LauncherUtils.isMusic(mContext, currentFile.getFile())) {
                // The icon is set later, from the worker thread's result, not during this bind.
                loadAudioThumbnail(false, currentFile, holder);
            } else {
                // The remaining types get a static icon that is centred and only scaled down,
                // never up.
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.resIcon.setImageDrawable(LauncherUtils.getIcon(mContext, currentFile.getFile()));

            }
            // Directories get an empty meta line, so a reused row does not keep the previous
            // item's size.
            if (currentFile.getFile().isFile()) {
                // byteCountToDisplaySize truncates to whole units, so 1,572,864 bytes becomes "1
                // MB" before it is put into the item_size string.
                holder.resMeta.setText(mContext.getString(R.string.item_size, FileUtils.byteCountToDisplaySize(currentFile.getSize())));
            } else {
                holder.resMeta.setText("");
            }
        } else {
            // Document entries are classified by substring of their MIME type, so "image/png"
            // matches "image". A null type skips every check and gets the generic icon.
            String type = currentFile.getDocumentFile().getType();
            if (type != null && type.contains("image")) {
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(currentFile.getDocumentFile().getUri())
                        .thumbnail(requestBuilder)
                        .into(holder.resIcon);

            } else if (type != null && type.equals("application/vnd.android.package-archive")) {
                holder.resIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                PackageManager pm = mContext.getPackageManager();
                // PackageManager parses archives by path, so the tree URI is first turned into a
                // full file-system path.
                String path = StorageUtils.getFullPathFromTreeUri(currentFile.getDocumentFile().getUri(), mContext);
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                if (packageInfo != null) {
                    packageInfo.applicationInfo.sourceDir = path;
                    packageInfo.applicationInfo.publicSourceDir = path;
                    final Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                    holder.resIcon.setImageDrawable(icon);
                } else {
                    holder.resIcon.setImageResource(R.drawable.ic_unknown_file);
                }

            } else if (type != null && type.contains("video")) {
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(currentFile.getDocumentFile().getUri())
                        .thumbnail(requestBuilder)
                        .into(holder.resIcon);

            } else if (type != null && type.contains("audio")) {
                // true makes loadAudioThumbnail take the name from the DocumentFile instead of the
                // File.
                loadAudioThumbnail(true, currentFile, holder);
            } else {
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.resIcon.setImageDrawable(LauncherUtils.getDocumentFileIcon(mContext, currentFile.getDocumentFile()));
            }
            if (currentFile.getDocumentFile().isFile()) {
                holder.resMeta.setText(mContext.getString(R.string.item_size, FileUtils.byteCountToDisplaySize(currentFile.getSize())));
            } else {
                holder.resMeta.setText("");
            }
        }

        // Set on every bind because the holder may come from a row bound under the other mode.
        if (isSelectable) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

        // The listener is replaced before setChecked below. That way the setChecked call writes
        // this item's own state back to itself, not into the FileItem the reused view was
        // previously bound to.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                currentFile.setIsSelected(b);
            }
        });

        holder.checkbox.setChecked(currentFile.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap first leaves selection mode and then opens the entry. When both are set, a
                // DocumentFile takes precedence over a File.
                fileListFragment.disableFilesSelection();
                if (currentFile.getDocumentFile() != null)
                    fileListFragment.selectDocumentFile(currentFile.getDocumentFile());
                else if (currentFile.getFile() != null)
                    fileListFragment.select(currentFile.getFile());

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The holder's current absolute position is passed, not the bind-time position,
                // which can be out of date after list changes. Returning true consumes the event,
                // so no click follows.
                fileListFragment.longPressListener(holder.getAbsoluteAdapterPosition());
                return true;
            }
        });
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = mContext.getLayoutInflater().inflate(R.layout.list_view_file_item, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull FileViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending Glide load into this icon, so a finished request cannot paint into a
        // view now showing another file.
        Glide.with(mContext).clear(holder.resIcon);
    }


    // Looks up the album art of an audio file in the MediaStore on a background thread
    private void loadAudioThumbnail(boolean isDocFile, FileItem currentFile, FileViewHolder holder) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // For documents, String.valueOf turns a null name into the text "null", which is
                // then used as the query value.
                String filename;
                if (!isDocFile)
                    filename = currentFile.getFile().getName();
                else
                    filename = String.valueOf(currentFile.getDocumentFile().getName());

                final String[] cursor_cols = {MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ALBUM_ID};
                // Matches on display name alone across all external audio, so two tracks with the
                // same file name in different folders both match.
                final String where = MediaStore.Audio.Media.DISPLAY_NAME + "=?";
                final String[] whereVal = {filename};
                final ContentResolver resolver = mContext.getContentResolver();

                // No sort order is given, so which matching row comes first depends on the
                // provider.
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where, whereVal, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            // Column 1 is ALBUM_ID, following the order of cursor_cols.
                            final long albumId = cursor.getLong(1);
                            Uri uri = ContentUris.withAppendedId(Uri
                                    .parse("content://media/external/audio/albumart"), albumId);
                            try {
                                // Decoding happens here on the worker thread, and only the view
                                // update is posted, because views must be touched on the UI
                                // thread.
                                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                        mContext.getContentResolver(), uri);
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.fileItem != currentFile)
                                            return;
                                        holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        Glide.with(mContext)
                                                .load(bitmap)
                                                .thumbnail(requestBuilder)
                                                .error(R.drawable.ic_music)

                                                .into(holder.resIcon);
                                    }
                                });

                            } catch (IOException e) {
                                // A failed open or decode of the album art falls back to the
                                // default music icon.
                                setDefMusicIcon(holder, currentFile);
                            }
                        } else {
                            setDefMusicIcon(holder, currentFile);
                        }
                    } else {
                        setDefMusicIcon(holder, currentFile);
                    }
                    // Closed once the non-null cursor's branches are done, whether or not art was
                    // found.
                    cursor.close();
                } else {
                    setDefMusicIcon(holder, currentFile);
                }

            }
        });
        thread.start();

    }


    /**
     * Posts to the UI thread because it is called from the worker thread in loadAudioThumbnail.
     */
    private void setDefMusicIcon(FileViewHolder holder, FileItem currentFile) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (holder.fileItem != currentFile)
                    return;
                holder.resIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.resIcon.setImageResource(R.drawable.ic_music);
            }
        });

    }
}
