/*
 * Lists one directory off the UI thread and hands the filtered, sorted entries to the calling
 * fragment. doInBackground takes the first File given to execute, shows the fragment's progress
 * bar for large listings, builds one FileItem per visible entry and sorts them. onPostExecute
 * dismisses the progress bar and passes the directory and listing to setCurrentDirAndChildren.
 * currentDir is written in doInBackground and read in onPostExecute, so execute must be given at
 * least one File.
 */
package com.mh.darklauncher.workers;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.model.DirectoryListing;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.FileSortComparator;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DirectoryListTask extends AsyncTask<File, Integer, DirectoryListing> {

    private final FileListFragment caller;
    private final Activity activity;
    /**
     * Set on the background thread and read later in onPostExecute; null until doInBackground has
     * run.
     */
    private File currentDir;
    private static final String TAG = "com.mh.darklauncher.workers.b";

    public DirectoryListTask(FileListFragment caller, Activity activity) {
        this.caller = caller;
        this.activity = activity;
    }

    @Override
    protected DirectoryListing doInBackground(File... params) {
        currentDir = params[0];
        File[] fileList = currentDir.listFiles();
        // Only listings of more than 100 entries show the progress bar; listFiles returns null for
        // an unreadable directory, which skips it. The show is posted to the UI thread because
        // views cannot be touched from doInBackground.
        if (fileList != null && fileList.length > 100) {
            caller.mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    caller.progressbar.show();
                }
            });
        }
        DirectoryListing directoryListing = new DirectoryListing(new ArrayList<FileItem>());
        // This is the listing's own list, so each add below fills the DirectoryListing that is
        // returned.
        List<FileItem> children = directoryListing.getChildren();
        boolean showHiddenFiles = caller.getPreferenceHelper().isShowHidden();
        boolean showSystemFiles = caller.getPreferenceHelper().isShowSystemFiles();
        if (fileList != null) {
            for (File file : fileList) {
                // Checked before any filtering, so a .nomedia entry marks the whole listing even
                // when hidden files are not shown and the entry itself is dropped.
                if (".nomedia".equals(file.getName())) {
                    directoryListing.setExcludeFromMedia(true);
                }
                // An entry is kept when it exists, is not protected unless system files are shown,
                // and is not hidden unless hidden files are shown. With both preferences off, a
                // hidden ".nomedia" file is skipped here but has already set the media flag.
                if (file.exists() && (!LauncherUtils.isProtected(file) || showSystemFiles) && (!file.isHidden() || showHiddenFiles)) {
                    String mFileName = file.getName();
                    FileItem entry = new FileItem();
                    entry.setName(mFileName);
                    entry.setFile(file);
                    if (file.isDirectory()) {
                        entry.setSize(0L);

                    } else {
                        entry.setSize(file.length());

                    }
                    entry.setLastModified(new Date(file.lastModified()));
                    children.add(entry);
                }

            }
        }
        if (caller.isAdded()) {
            // Sorting happens only while the fragment is attached; otherwise the children stay in
            // listFiles order.
            Collections.sort(children, new FileSortComparator(activity));
            Log.i(TAG, "LISTING Finished ");

        }
        return directoryListing;
    }


    @Override
    protected void onPostExecute(DirectoryListing result) {
        caller.mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                caller.progressbar.dismiss();
            }
        });
        caller.setCurrentDirAndChildren(currentDir, result);
    }
}
