/*
 * Carries out the multi-step removal and position-saving work on ItemDao rows. Removal follows one
 * pattern: a row whose parentFolder is "Desktop" is kept and turned into an "AppEmpty" placeholder
 * so its grid slot stays, while a row in any other folder is deleted outright. The save methods
 * look an item up by its id and write either its portrait (xP/yP) or landscape (xL/yL)
 * coordinates. An id with no row is handed to DesktopUtils.addItems instead. Each method takes the
 * dao as a parameter, and the class keeps no state of its own.
 */
package desktop.DB;

import desktop.Util.DesktopUtils;
import desktop.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helper methods holding the multi-step item operations used by {@link ItemDao}.
 */
public final class DesktopItemOps {

    /**
     * Removes every "Desktop" row on all pages at once; rows in other folders, such as "Widgets",
     * stay.
     */
    public static void clearDesktop(ItemDao dao) {
        dao.deleteAllItemsInFolder("Desktop");
    }

    public static void removeAppFolder(ItemDao dao, String label, String pagerType, int position) {
        // Finds the folder icon itself through the four-argument getItemByLabel: rows labelled
        // label, of type "AppFolderIcon", whose parentFolder equals pagerType, on page position.
        List<DesktopItem> data = dao.getItemByLabel(label, pagerType, "AppFolderIcon", position);
        for (int i = 0; i < data.size(); i++) {
            // A folder icon on the desktop becomes an empty placeholder so its slot is kept, while
            // an icon anywhere else is deleted. The entity is edited in place and then written
            // back whole with update.
            if (data.get(i).parentFolder.equals("Desktop")) {
                data.get(i).type = "AppEmpty";
                data.get(i).label = "";
                // Only the update is guarded here; an exception from dao.delete is not caught and
                // ends the loop.
                try {
                    dao.update(data.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dao.delete(data.get(i));
            }
        }
        // Then removes the folder's contents, which are the rows whose parentFolder equals the
        // folder label on the same page. This runs even when no icon row was found.
        dao.deleteFolderItems(label, position);
    }

    /**
     * Empties page position in both the "Desktop" and "Widgets" folders; other pages and folders
     * are untouched.
     */
    public static void clearDesktopAndWidgetPages(ItemDao dao, int position) {
        dao.deletePageItems("Desktop", position);
        dao.deletePageItems("Widgets", position);
    }

    public static void removeItem(ItemDao dao, ViewItem data) {
        // Only the first matching row is used. An id with no row leaves the table unchanged.
        List<DesktopItem> item = dao.getItemById(data.mID);
        if (!item.isEmpty()) {
            DesktopItem tempItem = item.get(0);
            try {
                // updateEmptyItem clears userId and label, sets the type and sets isCurrentUser to
                // 1. Both branches sit in one try, so a failure is logged and not rethrown.
                if (tempItem.getParentFolder().equals("Desktop")) {
                    dao.updateEmptyItem(tempItem.getId(), "AppEmpty");
                } else {
                    dao.delete(tempItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearItemsByPkgAndPage(ItemDao dao, String pkg, int position) {
        // Matches the package on page position in any folder. Nothing here is caught, so the first
        // failing write propagates and skips the remaining rows. updateItemToEmpty clears only
        // label and type, and leaves userId as it was.
        List<DesktopItem> item = dao.getItemByPkgAndPageNo(pkg, position);
        if (!item.isEmpty()) {
            for (DesktopItem tempItem : item) {
                if (tempItem.getParentFolder().equals("Desktop")) {
                    dao.updateItemToEmpty(tempItem.getId(), "AppEmpty");
                } else {
                    dao.delete(tempItem);
                }
            }
        }
    }

    public static void removeItemsByPkg(ItemDao dao, String pkg, String mode) {
        List<DesktopItem> items;
        // The mode selects the query, and any unrecognised mode behaves like
        // "include_both_folders". A null mode throws NullPointerException from the string switch.
        switch (mode) {
            case "include_both_folders":
                items = dao.getItemByPkg(pkg);
                break;
            case "exclude_locked_folder":
                // Rows in "Locked Apps" are left alone. Under SQL rules, a row with a NULL
                // parentFolder fails the <> test and is not returned either.
                items = dao.getItemByPkgExcludingFolder(pkg, "Locked Apps");
                break;
            default:
                items = dao.getItemByPkg(pkg);
                break;
        }
        if (!items.isEmpty()) {
            for (DesktopItem item : items) {
                if (item.getParentFolder().equals("Desktop")) {
                    dao.updateItemToEmpty(item.getId(), "AppEmpty");
                } else {
                    dao.delete(item);
                }
            }
        }
    }

    public static void removeItemsByPkgAndInfoName(ItemDao dao, String pkgName, String infoName, boolean existsIsCurrentUser) {
        // existsIsCurrentUser is matched against the isCurrentUser column. Each row has its own
        // try, so one failed write does not stop the others.
        List<DesktopItem> item = dao.getItemByPkgAndInfoName(pkgName, infoName, existsIsCurrentUser);
        if (!item.isEmpty()) {
            for (DesktopItem tempItem : item) {
                try {
                    if (tempItem.getParentFolder().equals("Desktop")) {
                        dao.updateItemToEmpty(tempItem.getId(), "AppEmpty");
                    } else {
                        dao.delete(tempItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void disableWidgetResize(ItemDao dao) {
        // One try wraps the whole loop, so the first failed update stops the rest, while the
        // updates already made stay written.
        try {
            for (DesktopItem item : dao.getSystemWidgets("Widgets", true)) {
                item.setResizeEnabled(false);
                dao.update(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw list from the dao. With isLandscape true, getItemByXpYpLand matches xP = lp
     * and yP = gridSize; otherwise getItemByXpYpPortrait matches xL and yL against the same two
     * values.
     */
    public static List getItemsByOrientation(ItemDao dao, int lp, int gridSize, boolean isLandscape) {
        if (isLandscape) {
            return dao.getItemByXpYpLand(lp, gridSize);
        } else {
            return dao.getItemByXpYpPortrait(lp, gridSize);
        }
    }

    /**
     * Writes the portrait position, the xP/yP columns. If the id is unknown, the item is inserted
     * into "Desktop" at the given position instead.
     */
    public static void saveItemPortrait(ItemDao dao, ViewItem data, int position) {
        // Only the first row is updated. The catch still reaches the return, so a failed update
        // never falls through to the insert below.
        List<DesktopItem> item = dao.getItemById(data.mID);
        if (!item.isEmpty()) {
            DesktopItem tempItem = item.get(0);
            tempItem.setxP(data.xP);
            tempItem.setyP(data.yP);
            try {
                dao.update(tempItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // An unknown id is wrapped in a one-element list and added to "Desktop", with position as
        // the page.
        ArrayList<ViewItem> items = new ArrayList<>();
        items.add(data);
        DesktopUtils.addItems(items, "Desktop", position);
    }

    public static void saveItemPortraitInBackground(ItemDao dao, ViewItem data, int position) {
        // Runs the same steps as saveItemPortrait on a new thread and returns at once. Two quick
        // calls for one item may finish in either order, and the thread reads data.xP and data.yP
        // only when it runs, not when the call is made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DesktopItem> item = dao.getItemById(data.mID);
                if (!item.isEmpty()) {
                    DesktopItem tempItem = item.get(0);
                    tempItem.setxP(data.xP);
                    tempItem.setyP(data.yP);
                    try {
                        dao.update(tempItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                ArrayList<ViewItem> items = new ArrayList<>();
                items.add(data);
                DesktopUtils.addItems(items, "Desktop", position);
            }
        }).start();
    }

    /**
     * Writes the landscape position, the xL/yL columns. An unknown id is added to "Desktop" at the
     * given position.
     */
    public static void saveItemLandscape(ItemDao dao, ViewItem data, int position) {
        // Only xL and yL change; the portrait columns keep their stored values.
        List<DesktopItem> item = dao.getItemById(data.mID);
        if (!item.isEmpty()) {
            DesktopItem tempItem = item.get(0);
            tempItem.setxL(data.xL);
            tempItem.setyL(data.yL);
            try {
                dao.update(tempItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        ArrayList<ViewItem> items = new ArrayList<>();
        items.add(data);
        DesktopUtils.addItems(items, "Desktop", position);
    }

    public static void saveItemLandscapeInBackground(ItemDao dao, ViewItem data, int position) {
        // Landscape counterpart of saveItemPortraitInBackground, with the same ordering caveat:
        // each call starts its own thread with no coordination between them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DesktopItem> item = dao.getItemById(data.mID);
                if (!item.isEmpty()) {
                    DesktopItem tempItem = item.get(0);
                    tempItem.setxL(data.xL);
                    tempItem.setyL(data.yL);
                    try {
                        dao.update(tempItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                ArrayList<ViewItem> items = new ArrayList<>();
                items.add(data);
                DesktopUtils.addItems(items, "Desktop", position);
            }
        }).start();
    }
}
