/*
 * Packs the selected FileItems into one archive named zipFileName inside the directory passed to
 * execute. doInBackground resolves a DocumentFile for that directory, posts a non-cancelable
 * spinner, then on API 30 and up calls zipDocumentFile with that DocumentFile and otherwise zip
 * with a plain File target. The target path joins the directory and name, so "/sdcard/Docs" and
 * "a.zip" give "/sdcard/Docs/a.zip". On success that file is scanned, the fragment refreshes and a
 * "<name> created" toast appears; otherwise an error alert is shown.
 */
package com.mh.darklauncher.workers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.documentfile.provider.DocumentFile;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;
import java.util.ArrayList;

public class ZipTask extends AsyncTask<File, Integer, Boolean> {

    private final FileListFragment caller;
    private File destDir;
    private final ArrayList<FileItem> fileListEntries;
    private final String zipFileName;
    private ProgressDialog waitDialog;
    private static final String TAG = "com.mh.darklauncher.workers.f";


    public ZipTask(FileListFragment caller, ArrayList<FileItem> fileListEntries, String zipFileName) {
        this.caller = caller;
        this.fileListEntries = fileListEntries;
        this.zipFileName = zipFileName;
    }

    @Override
    protected Boolean doInBackground(File... param) {
        this.destDir = param[0];
        // Resolved on every API level, before the branch, though only the API 30+ path uses it.
        DocumentFile parentFileDocumentFile = LauncherUtils.getSubDirectoryDocumentFile(caller.mContext, destDir);
        caller.mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                waitDialog = new ProgressDialog(new ContextThemeWrapper(caller.mContext, R.style.DialogStyle));
                waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                waitDialog.setTitle("Please Wait");
                waitDialog.setMessage(caller.getString(R.string.zip_please_wait_message));
                waitDialog.setCancelable(false);
                // Showing is skipped while the activity is finishing, but the dismiss listener is
                // still attached.
                if (!caller.mContext.isFinishing()) {
                    waitDialog.show();
                }
                waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((MainActivity) caller.mContext).setFlags();
                    }
                });
            }
        });

        try {
            // Greater than Q means API 30 and up, where the archive is written through the
            // directory's DocumentFile.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                return LauncherUtils.zipDocumentFile(caller.mContext, fileListEntries, new File(destDir.getAbsolutePath() + File.separator + zipFileName), parentFileDocumentFile);
            } else {
                return LauncherUtils.zip(fileListEntries, new File(destDir.getAbsolutePath() + File.separator + zipFileName));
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
                    if (!caller.mContext.isFinishing()) {
                        waitDialog.dismiss();
                    }
                    //update MediaStore
                    LauncherUtils.scanFiles(caller.mContext, new File(destDir.getAbsolutePath() + "/" + zipFileName));
                    caller.refresh();
                    // The toast needs a non-null activity that is neither finishing nor destroyed.
                    if (caller.mContext != null && !caller.mContext.isFinishing() && !caller.mContext.isDestroyed())
                        Toast.makeText(caller.mContext, zipFileName + " created", Toast.LENGTH_LONG).show();

                }
            });

        } else {
            caller.mContext.runOnUiThread(new Runnable() {

                @Override

                public void run() {
                    // The dismiss is skipped while the activity is finishing, then the error alert
                    // is built on the themed context.
                    if (!caller.mContext.isFinishing()) {
                        waitDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(caller.mContext, R.style.DialogStyle));
                    builder.setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(caller.mContext.getString(R.string.zip_error_title))
                            .setMessage(caller.mContext.getString(R.string.zip_error_dialog_message))
                            .show();
                }
            });
        }
    }

}
