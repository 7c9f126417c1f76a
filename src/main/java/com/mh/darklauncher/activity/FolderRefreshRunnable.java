/*
 * UI-thread step after a folder icon change that redraws whatever shows the changed item. Items
 * inside a folder get their open folder window rebuilt, and items on the desktop itself get the
 * app grid refreshed.
 */
package com.mh.darklauncher.activity;

class FolderRefreshRunnable implements Runnable {

    final ViewItemUpdateRunnable viewItemUpdateRunnable;

    FolderRefreshRunnable(ViewItemUpdateRunnable viewItemUpdateRunnable) {

        this.viewItemUpdateRunnable = viewItemUpdateRunnable;

    }

    @Override
    public void run() {

        // The window is rebuilt only when a desktop view and a folder window both exist and the
        // item's parentFolder is not "Desktop". Otherwise, if a desktop view exists, its grid is
        // refreshed.
        if ((viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView != null) &&
                (viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView.appFolderWindow != null) &&
                !viewItemUpdateRunnable.viewItemClickListener.viewItem.parentFolder.equals("Desktop")) {

            // The old window's menu view is removed first, and then a new window is created for
            // the same folder.
            viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView.removeView(viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView.appFolderWindow.getMenu());

            viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView.createFolderWindow(viewItemUpdateRunnable.viewItemClickListener.viewItem.parentFolder);

        } else if (viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView != null) {

            viewItemUpdateRunnable.viewItemClickListener.mainActivity.desktopView.refreshAppGrid(null);

        }

    }

}
