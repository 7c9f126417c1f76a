/*
 * Runs on the UI thread while a page is deleted: releases the activity's music widget media player
 * and clears the reference, doing nothing if no widget exists.
 */
package desktop.Menus;

import com.mh.darklauncher.activity.MainActivity;

class ClearMusicWidgetTask implements Runnable {


    final DeletePageTask deletePageTask;

    ClearMusicWidgetTask(DeletePageTask deletePageTask) {
        this.deletePageTask = deletePageTask;
    }

    @Override
    public void run() {

        if(((MainActivity)deletePageTask.pageMenu.context).mMusicWidget != null) {
            ((MainActivity) deletePageTask.pageMenu.context).mMusicWidget.releaseMediaPlayer();
            ((MainActivity) deletePageTask.pageMenu.context).mMusicWidget = null;
        }
    }
}
