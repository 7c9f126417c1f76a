package com.mh.darklauncher.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import desktop.ViewItem;

/**
 * Handles a pick in the folder-icon chooser dialog. The picked position goes to
 * ViewItemUpdateRunnable on MainActivity's executor, and the dialog closes at once without waiting
 * for the update.
 */
class FolderIconClickListener implements AdapterView.OnItemClickListener {

    final MainActivity mainActivity;
    final ViewItem viewItem;
    final AlertDialog alert;

    FolderIconClickListener(MainActivity mainActivity, ViewItem viewItem, AlertDialog alert) {

        this.mainActivity = mainActivity;
        this.viewItem = viewItem;
        this.alert = alert;

    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int pos, long id) {

        // Submitting to a stopped executor throws RejectedExecutionException, so once it is shut
        // down the pick is dropped, but the dialog still closes.
        if (!mainActivity.executor.isShutdown() && !mainActivity.executor.isTerminated()) {

            mainActivity.executor.submit(new ViewItemUpdateRunnable(this, pos));

        }

        try {

            alert.dismiss();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
