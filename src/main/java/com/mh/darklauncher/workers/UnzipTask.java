/*
 * Extracts an archive in the background behind a spinner that cannot be cancelled. doInBackground
 * stores the destination, posts the dialog and picks the extraction path by API level;
 * onPostExecute dismisses the dialog and then either scans the extracted entries, refreshes and
 * toasts, or shows an error alert. destDir and waitDialog are set during doInBackground and read
 * in onPostExecute.
 */
package com.mh.darklauncher.workers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;

public class UnzipTask extends AsyncTask<File, Integer, Boolean> {

    private final FileListFragment caller;
    private File destDir;
    private ProgressDialog waitDialog;
    private final FileItem unzipFile;
    private static final String TAG = "com.mh.darklauncher.workers.e";

    public UnzipTask(FileListFragment caller, FileItem unzipFile) {
        this.caller = caller;
        this.unzipFile = unzipFile;
    }

    @Override
    protected Boolean doInBackground(File... params) {
        this.destDir = params[0];
        // Posted from the background thread, so the dialog may appear after extraction has begun;
        // waitDialog is assigned on the UI thread before onPostExecute reads it.
        caller.mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                waitDialog = new ProgressDialog(new ContextThemeWrapper(caller.mContext, R.style.DialogStyle));
                waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                waitDialog.setTitle("Please Wait");
                waitDialog.setMessage(caller.getString(R.string.unzip_please_wait_message));
                // Back cannot close it; it only closes through the dismiss in onPostExecute.
                waitDialog.setCancelable(false);
                waitDialog.show();
                waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((MainActivity) caller.mContext).setFlags();
                    }
                });
            }
        });

        try {
            // Greater than Q means API 30 and up, where the document-file path is used and is not
            // given destDir.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                return LauncherUtils.unzipDocumentFile(caller.mContext, unzipFile);
            } else {
                return LauncherUtils.unzip(caller.mContext, unzipFile, destDir);
            }
        } catch (Exception ex) {
            // Any exception ends as failure and leads to the error alert.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            caller.mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // The dismiss is skipped while the activity is finishing.
                    if (!caller.mContext.isFinishing()) {
                        waitDialog.dismiss();
                    }
                    //update MediaStore
                    File[] extracted = destDir.listFiles();
                    // Each top-level entry of the destination is scanned so the media index sees
                    // the new files; nothing is scanned when the directory cannot be read.
                    for (File file : extracted != null ? extracted : new File[0]) {
                        LauncherUtils.scanFiles(caller.mContext, file);
                    }
                    caller.refresh();
                    // The toast needs a non-null activity that is neither finishing nor destroyed.
                    if (caller.mContext != null && !caller.mContext.isFinishing() && !caller.mContext.isDestroyed())
                        Toast.makeText(caller.mContext, R.string.unzipped, Toast.LENGTH_LONG).show();

                }
            });

        } else {
            caller.mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (!caller.mContext.isFinishing()) {
                        waitDialog.dismiss();
                    }
                    // Failure is reported with an alert dialog rather than a toast.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(caller.mContext, R.style.DialogStyle));
                    builder.setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(caller.mContext.getString(R.string.zip_error_title))
                            .setMessage(caller.mContext.getString(R.string.unzip_error_dialog_message))
                            .show();
                }
            });
        }
    }

}
