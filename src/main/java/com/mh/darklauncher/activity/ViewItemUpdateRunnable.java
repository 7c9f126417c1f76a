package com.mh.darklauncher.activity;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;

import desktop.DB.DesktopItem;
import desktop.DB.ItemDao;
import desktop.Util.DesktopUtils;

import desktop.ViewItem;

import java.util.List;

/**
 * Executor-side step of changing a folder's icon. It finds the stored row for the clicked item by
 * label, parent folder, type and page, writes the picked icon's resource name and index with
 * useTheme cleared, then posts FolderRefreshRunnable to the UI thread.
 */
class ViewItemUpdateRunnable implements Runnable {

    final FolderIconClickListener viewItemClickListener;
    /**
     * Position picked in the chooser, used as an index into R.array.folder_resource_id.
     */
    final int position;

    ViewItemUpdateRunnable(FolderIconClickListener viewItemClickListener, int position) {

        this.viewItemClickListener = viewItemClickListener;
        this.position = position;

    }

    @Override
    public void run() {

        ItemDao dao = FileExplorerApp.getDatabase().viewItemDao();
        List<DesktopItem> viewItemDBS = dao.getItemByLabel(viewItemClickListener.viewItem.label, viewItemClickListener.viewItem.parentFolder, viewItemClickListener.viewItem.type, viewItemClickListener.viewItem.pageNo);

        // With no matching row nothing is written, but the UI refresh below still runs.
        if (!viewItemDBS.isEmpty()) {

            // If several rows share the same label, folder, type and page, only the first one is
            // updated.
            ViewItem viewItem = DesktopUtils.convertViewItemDBToViewItem(viewItemDBS.get(0));

            // The position must lie within the array; for example, pick 3 stores the fourth name
            // and folderIconIndex 3.
            viewItem.resIdName = viewItemClickListener.mainActivity.getResources().getStringArray(R.array.folder_resource_id)[position];
            viewItem.folderIconIndex = position;

            viewItem.useTheme = false;

            DesktopUtils.updateDBItem(viewItemDBS.get(0), viewItem);

        }

        viewItemClickListener.mainActivity.mContext.runOnUiThread(new FolderRefreshRunnable(this));

    }

}
