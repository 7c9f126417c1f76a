/*
 * Builds the options popup for special desktop icons, choosing its rows from the item's label. The
 * label equal to bottom_right_button gets Open, Remove and Empty recycle bin. The label equal to
 * bottom_left_button gets Open, Remove and Unlock all, and any other label gets only Open and
 * Remove. createMenu stores the item and must run before any click, because every action reads
 * that item. onClick always ends in hideMenu, which clears the rows and asks DesktopView to hide
 * the menu. open and remove cast the activity to MainActivity.
 */
package desktop.Menus;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.ListResultCallback;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.RecycleBinDialog;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.SortSettings;

import desktop.CustomViews.DesktopView;
import desktop.Util.DesktopUtils;

import java.io.File;
import java.util.ArrayList;

public class SpecialItemMenu implements View.OnClickListener {
    private final DesktopView desktopView;
    private final Activity context;
    private final View viewContainer;
    private final TextView titleTv;
    private final LinearLayout menu;
    /**
     * Not final: createMenu assigns it, and it is null until then.
     */
    private desktop.ViewItem viewItem;

    /**
     * The layout is inflated with no parent for the caller to attach. The outer container is
     * tagged -1 so that a tap on it only dismisses the menu.
     */
    public SpecialItemMenu(Activity context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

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
     * A null file list (the directory cannot be listed) and an empty list both end here with the
     * empty-bin toast, before any permission check.
     */
    private void emptyRecycleBin() {
        File listFiles[] = LauncherUtils.getHiddenRecycleBin().listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            Toast.makeText(context, R.string.recycleBin_empty_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Newer Android versions need granted access to the recycle bin directory first
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File primaryDirectory = LauncherUtils.getHiddenRecycleBin();
            if (!LauncherUtils.isUriPermissionGranted(context, primaryDirectory)) {
                File startDirectory = new SortSettings(context).getStartDir();
                // Access is requested starting from the sort settings' start directory, with
                // request code 44, and the dialog is not opened in this branch.
                LauncherUtils.getPrimaryDirectoryAccess(context, startDirectory, primaryDirectory.getAbsolutePath(), 44);
            } else {
                new RecycleBinDialog(context, desktopView).showDialog();
            }
        } else {
            new RecycleBinDialog(context, desktopView).showDialog();
        }
    }

    /**
     * The shortcut is removed using the label and pkg before the label is cleared, because the
     * removal call needs the old label. The item is then turned into an empty slot and its bitmap
     * is freed.
     */
    private void remove() {
        desktopView.animateRemoveIcon(viewItem, false);
        ((MainActivity) context).removeSysIconShortcut(viewItem.label, viewItem.pkg);
        viewItem.type = "AppEmpty";
        viewItem.label = "";

        if (viewItem.icon != null) {
            viewItem.icon.recycle();
            viewItem.icon = null;
        }
    }

    /**
     * The bottom-left special item opens as a folder window named by its label; any other special
     * item is wrapped in an AppItem and sent through MainActivity's normal item-click handling.
     */
    private void open() {
        if (viewItem.label.equals(context.getString(R.string.bottom_left_button))) {
            desktopView.createFolderWindow(viewItem.label);
        } else {
            ((MainActivity) context).onItemClickListener(new AppItem(viewItem.label, false, R.drawable.locked, viewItem.pkg, false), "");
        }
    }

    /**
     * The icons and labels arrays are parallel, and size equals their length. The row index
     * becomes the tag, so position 2 means empty recycle bin or unlock all depending on the label.
     */
    public void createMenu(desktop.ViewItem viewItem) {
        this.viewItem = viewItem;
        titleTv.setText(R.string.options);
        ArrayList<desktop.MenuEntry> list = new ArrayList<>();

        int icons[], size;
        String labels[];
        if (viewItem.label.equals(context.getString(R.string.bottom_right_button))) {
            icons = new int[]{R.drawable.ic_open_blue, R.drawable.ic_uninstall, R.drawable.filtered_overlay_ic};
            labels = new String[]{context.getString(R.string.open), context.getString(R.string.remove), context.getString(R.string.empty_recycleBin)};
            size = 3;
        } else if (viewItem.label.equals(context.getString(R.string.bottom_left_button))) {
            icons = new int[]{R.drawable.ic_open_blue, R.drawable.ic_uninstall, R.drawable.ic_unlock};
            labels = new String[]{context.getString(R.string.open), context.getString(R.string.remove), context.getString(R.string.unlock_all)};
            size = 3;
        } else {
            icons = new int[]{R.drawable.ic_open_blue, R.drawable.ic_uninstall};
            labels = new String[]{context.getString(R.string.open), context.getString(R.string.remove)};
            size = 2;
        }

        for (int i = 0; i < size; i++) {
            desktop.MenuEntry entry = new desktop.MenuEntry();
            entry.label = labels[i];
            entry.icon = icons[i];
            list.add(entry);
        }

        // Only the final row uses the menu_item_last layout: index 2 in a three-row menu and index
        // 1 in a two-row menu.
        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v;
            if (i < list.size() - 1) {
                v = inflater.inflate(R.layout.menu_item, null, false);
            } else {
                v = inflater.inflate(R.layout.menu_item_last, null, false);
            }

            TextView appDetail = v.findViewById(R.id.app_detail);
            appDetail.setText(list.get(i).label);
            v.findViewById(R.id.icon).setBackgroundResource(list.get(i).icon);

            menu.addView(v);
            v.setTag(i);
            v.setOnClickListener(this);
        }
    }

    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
    }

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
        // Tag -1 comes from the background container and only dismisses the menu.
        if ((int) v.getTag() != -1) {
            switch ((int) v.getTag()) {
                case 0: {
                    open();
                    break;
                }
                case 1: {
                    remove();
                    break;
                }
                case 2: {
                    // Tag 2 exists only in the three-row menus, so the label is checked again to
                    // decide which third action it means.
                    if (viewItem.label.equals(context.getString(R.string.bottom_right_button))) {
                        emptyRecycleBin();
                    } else if (viewItem.label.equals(context.getString(R.string.bottom_left_button))) {
                        // The locked-app lookup reports back through a callback, so the toast or
                        // PIN dialog appears after hideMenu below has already run.
                        DesktopUtils.getAllLockedApps(context, new ListResultCallback() {
                            @Override
                            public void onResult(ArrayList<desktop.ViewItem> items) {
                                // An empty result for the folder on every page means nothing is
                                // locked, so the unlock-all PIN dialog is not shown.
                                if (items.isEmpty()) {
                                    Toast.makeText(context, "Locked apps not found", Toast.LENGTH_LONG).show();
                                } else {
                                    // The "unlock_all_apps" string tells AppPinDialog which action
                                    // to perform once the PIN is entered.
                                    new AppPinDialog(context, "unlock_all_apps").showDialog();
                                }
                            }
                        });
                    }
                    break;
                }
            }
        }
        hideMenu();
    }
}
