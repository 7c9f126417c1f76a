/*
 * Copies or moves the file held by LauncherUtils into a target directory in the background, behind
 * a spinner dialog that can be hidden or used to cancel. mode 1 means move; any other value is
 * handled as a copy. The CancellationFlag made in the constructor is shared: the dialog's Cancel
 * button aborts it and the same object is passed to LauncherUtils.paste. On success the callback
 * runs and the fragment refreshes; on failure a toast is shown.
 */
package com.mh.darklauncher.workers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import callback.TaskCallback;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.FileListFragment;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.CancellationFlag;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;

public class FilePasteTask extends AsyncTask<File, Integer, Boolean> {

    private FileListFragment caller;
    /**
     * 1 selects move (dialog title "Moving", paste source cleared on success); other values copy.
     */
    private int mode;
    private ProgressDialog moveProgressDialog;
    /**
     * Shared between the Cancel button on the UI thread and the paste running in doInBackground.
     */
    private CancellationFlag flag;
    private TaskCallback callback;

    public FilePasteTask(FileListFragment callers, int mode, TaskCallback callback) {
        this.caller = callers;
        this.mode = mode;
        this.callback = callback;
        flag = new CancellationFlag();
    }

    @Override
    protected void onPreExecute() {
        // runOnUiThread runs the runnable at once when called on the UI thread, as onPreExecute
        // is, so the dialog exists before doInBackground starts.
        caller.mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                moveProgressDialog = new ProgressDialog(new ContextThemeWrapper(caller.mContext, R.style.DialogStyle));
                moveProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                moveProgressDialog.setTitle("Copying");
                // The dialog is only set up and shown when the fragment is attached and a paste
                // source exists; otherwise it is created but never shown, and the isShowing checks
                // in onPostExecute see false.
                if (caller.isAdded()) {
                    if (LauncherUtils.getFileToPaste() != null) {
                        String message = caller.getString(R.string.pasting_progress_dialog_message, LauncherUtils.getFileToPaste().getName());
                        if (mode == 1) {
                            message = caller.getString(R.string.moving_progress_dialog_message, LauncherUtils.getFileToPaste().getName());
                            moveProgressDialog.setTitle("Moving");
                        }
                        moveProgressDialog.setMessage(message);
                        // Hide only closes the dialog; the paste keeps running.
                        moveProgressDialog.setButton(caller.getString(R.string.hide), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                        // Cancel closes the dialog and sets the shared flag that the running paste
                        // receives.
                        moveProgressDialog.setButton2(caller.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                flag.abort(); // abort operation
                            }
                        });
                        moveProgressDialog.show();
                        // Attached after show, so it fires for either button and for the dismiss
                        // in onPostExecute; the cast requires mContext to be a MainActivity.
                        moveProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ((MainActivity) caller.mContext).setFlags();
                            }
                        });
                    }
                }

            }
        });

    }

    @Override
    protected Boolean doInBackground(File... param) {
        File targetDir = param[0];
        try {
            // Any exception from the paste counts as failure, the same as a false result.
            return LauncherUtils.paste(mode, targetDir, flag, caller);
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            // After a successful move the stored paste source is cleared to null with mode 0.
            if (mode == 1)
                LauncherUtils.setPasteSrcFile(null, 0);
            caller.mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The dialog is dismissed only while it is showing, the fragment is attached
                    // and the activity is not finishing.
                    if (moveProgressDialog.isShowing() && caller.isAdded() && !caller.mContext.isFinishing()) {
                        moveProgressDialog.dismiss();
                    }
                    if (mode == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onSuccess();
                    }
                    // Reloads the listing so the pasted entry appears.
                    caller.refresh();
                }
            });

        } else {
            caller.mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (moveProgressDialog.isShowing() && caller.isAdded() && !caller.mContext.isFinishing()) {
                        moveProgressDialog.dismiss();
                    }
                    // The failure toast needs an attached fragment and a live activity; the
                    // application context is used to show it.
                    if (caller.isAdded() && caller.mContext != null && !caller.mContext.isFinishing() && !caller.mContext.isDestroyed())
                        Toast.makeText(caller.mContext.getApplicationContext(), caller.getString(R.string.copying_failed), Toast.LENGTH_LONG).show();
                }
            });

        }
    }
}
