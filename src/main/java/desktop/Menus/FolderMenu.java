/*
 * Builds and drives the options popup for one desktop folder: Open, Rename, Remove, Add apps and
 * Change icon. The popup layout is inflated once in the constructor. createMenu appends one row
 * per action, tagged 0 to 4, and showMenu places the popup at a position. onClick maps the tapped
 * row's tag to an action and then always calls hideMenu, which empties the rows and asks
 * DesktopView to hide the menu. Because hideMenu clears the rows, createMenu must run again before
 * the popup is shown next time. Most actions cast the context to MainActivity, so the menu expects
 * to live in that activity.
 */
package desktop.Menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.ListResultCallback;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.AppsListActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.RenameDialog;

import desktop.CustomViews.DesktopView;
import desktop.Util.DesktopUtils;

import java.util.ArrayList;

public class FolderMenu implements View.OnClickListener {
    private final DesktopView desktopView;
    private final Context context;
    private final View viewContainer;
    private final TextView titleTv;
    private final LinearLayout menu;
    /**
     * The folder entry that every action reads or changes; it is fixed per menu instance.
     */
    private final desktop.ViewItem viewItem;
    /**
     * Set only by the four-argument constructor; it stays null when the three-argument one is
     * used, so openItem checks it.
     */
    private listener.ViewItemClickListener mOnViewClickListener;

    /**
     * The layout is inflated with no parent, and the caller attaches it through getMenu. The outer
     * ll_main container is tagged -1 so that tapping it only dismisses the menu. Any rows already
     * in the list are cleared so that createMenu starts from empty.
     */
    public FolderMenu(Context context, desktop.ViewItem viewItem, DesktopView desktopView) {
        this.viewItem = viewItem;
        this.desktopView = desktopView;
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        viewContainer = inflater.inflate(R.layout.dialog_menu_new, null, false);
        menu = viewContainer.findViewById(R.id.list);
        LinearLayout ll_main = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        ll_main.setOnClickListener(this);
        ll_main.setTag(-1);
        menu.removeAllViews();
    }

    /**
     * Same setup as the three-argument constructor, and it also keeps a listener that openItem
     * notifies before the folder window opens.
     */
    public FolderMenu(Context context, desktop.ViewItem viewItem, DesktopView desktopView, listener.ViewItemClickListener mOnViewClickListener) {
        this.viewItem = viewItem;
        this.desktopView = desktopView;
        this.context = context;
        this.mOnViewClickListener = mOnViewClickListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        viewContainer = inflater.inflate(R.layout.dialog_menu_new, null, false);
        menu = viewContainer.findViewById(R.id.list);
        LinearLayout ll_main = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        ll_main.setOnClickListener(this);
        ll_main.setTag(-1);
        menu.removeAllViews();
    }


    /**
     * The listener is told first, with (0, 0) as the click arguments, and the folder window is
     * then created by the folder's label.
     */
    private void openItem() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onItemClick(0, 0);
        }
        desktopView.createFolderWindow(viewItem.label);

    }

    /**
     * UI removal only runs when desktopView is non-null, but the database delete on the background
     * thread runs either way.
     */
    private void removeItem() {
        if (desktopView != null) {
            desktopView.animateRemoveIcon(viewItem, false);
            // For a folder nested in another folder (parentFolder other than "Desktop"), the open
            // folder window is removed and the parent folder's window is rebuilt so that it
            // redraws without this folder. This goes through MainActivity's desktopView rather
            // than the field.
            if (((MainActivity) context).desktopView.appFolderWindow != null && !viewItem.parentFolder.equals("Desktop")) {
                ((MainActivity) context).desktopView.removeView(((MainActivity) context).desktopView.appFolderWindow.getMenu());
                ((MainActivity) context).desktopView.createFolderWindow(viewItem.parentFolder);
            }
        }
        // Database removal runs off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The row is matched by label, parent folder and page number together.
                FileExplorerApp.getDatabase().viewItemDao().deleteAppFolder(viewItem.label, viewItem.parentFolder, viewItem.pageNo);
                // Marks the slot as empty after the row is deleted, on the background thread, so
                // UI code may still see the old type briefly. The bitmap is freed on the UI thread,
                // which draws it.
                viewItem.type = "AppEmpty";

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewItem.icon != null) {
                            viewItem.icon.recycle();
                            viewItem.icon = null;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The boolean passed as true is forwarded to RenameDialog along with the item and the desktop
     * view.
     */
    private void renameItem() {
        new RenameDialog(context, viewItem, desktopView, true).showDialog();
    }

    private void chageIcon() {
        ((MainActivity) context).changeFolderIconDialog(viewItem);
    }

    /**
     * The folder's current items for the visible pager page are loaded first, and the limit is
     * checked only when the callback delivers them. For example, 19 items opens the picker and 20
     * shows the maximum-limit toast. Request code 32, with the folderName and pageNo extras, tells
     * the result handler which folder and page the picked apps belong to.
     */
    private void addApps() {
        DesktopUtils.getData((MainActivity) context, viewItem.label, ((MainActivity) context).view_pager_desktop.getCurrentItem(), new ListResultCallback() {
            @Override
            public void onResult(ArrayList<desktop.ViewItem> items) {

                // Only open the app picker while the folder holds fewer than 20 items
                if (items.size() < 20)
                    ((Activity) context).startActivityForResult(new Intent(context, AppsListActivity.class).putExtra("isAddApps", true).putExtra("folderName", viewItem.label).putExtra("pageNo", ((MainActivity) context).view_pager_desktop.getCurrentItem()), 32);
                else
                    Toast.makeText(context, R.string.maximum_limit, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Each row's index becomes its view tag and the onClick case number, so the label order here
     * and the switch in onClick must stay aligned.
     */
    public void createMenu() {
        titleTv.setText(R.string.options);
        TextView appDetail;
        ArrayList<desktop.MenuEntry> list = new ArrayList<>();

        // Icons are indexed by the same position as the labels below; reordering one array without
        // the other mismatches the rows.
        int[] icons = {
                R.drawable.ic_open_blue,
                R.drawable.ic_rename,
                R.drawable.ic_remove,
                R.drawable.add,
                R.drawable.icon_change
        };

        // The bound of 5 matches the icon array length and the five switch cases.
        for (int i = 0; i < 5; i++) {
            desktop.MenuEntry entry = new desktop.MenuEntry();
            if (i == 0) {
                entry.label = context.getString(R.string.open);
                entry.icon = icons[i];
            } else if (i == 1) {
                entry.label = context.getString(R.string.rename);
                entry.icon = icons[i];
            } else if (i == 2) {
                entry.label = context.getString(R.string.remove);
                entry.icon = icons[i];
            } else if (i == 3) {
                entry.label = context.getString(R.string.add_apps);
                entry.icon = icons[i];
            } else {
                entry.label = context.getString(R.string.change_icon);
                entry.icon = icons[i];
            }
            list.add(entry);
        }

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v;
            // Every row except the last uses menu_item; the final row (index 4) uses
            // menu_item_last.
            if (i < list.size() - 1) {
                v = inflater.inflate(R.layout.menu_item, null, false);
            } else {
                v = inflater.inflate(R.layout.menu_item_last, null, false);
            }

            appDetail = v.findViewById(R.id.app_detail);
            appDetail.setText(list.get(i).label);
            v.findViewById(R.id.icon).setBackgroundResource(list.get(i).icon);


            // Rows are appended, not replaced, so this relies on the list being empty from the
            // constructor or from hideMenu.
            menu.addView(v);
            v.setTag(i);
            v.setOnClickListener(this);
        }
    }

    /**
     * Clearing the rows here is why createMenu has to be called again before the next show.
     */
    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
    }

    /**
     * x and y go to setX and setY, so they are positions relative to the parent view that holds
     * the popup.
     */
    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }

    public View getMenu() {
        return viewContainer;
    }

    @Override
    public void onClick(View v) {
        // The background container carries tag -1 and skips the switch, so tapping it only closes
        // the menu.
        if ((int) v.getTag() != -1) {
            switch ((int) v.getTag()) {
                case 0: {
                    openItem();
                    break;
                }
                case 1: {
                    renameItem();
                    break;
                }
                case 2: {
                    removeItem();
                    break;
                }
                case 3: {
                    addApps();
                    break;
                }
                case 4: {
                    chageIcon();
                    break;
                }
            }
        }
        // This runs after every action, including removeItem, whose database work is still running
        // on its own thread.
        hideMenu();
    }

    public void startInfoActivity(){
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
