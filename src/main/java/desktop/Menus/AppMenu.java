/*
 * Shows the long-press menu for an app shortcut, with five entries: open, rename, remove,
 * uninstall and change icon. Tapping the title row opens the system's app-details screen.
 * createMenu stores the item and builds the rows, and onClick maps each row's index tag to an
 * action and then always calls hideMenu. Locked apps are sent to AppPinDialog for uninstall, and
 * also for remove when the menu belongs to the locked-apps folder. Otherwise remove deletes the
 * row on a worker thread and reports back through the listener on the UI thread.
 */
package desktop.Menus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.IconPickerDialog;
import com.mh.darklauncher.dialogs.RenameDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.util.AppPreferences;

import desktop.CustomViews.DesktopView;

import desktop.MenuEntry;
import desktop.ViewItem;
import listener.ViewItemClickListener;

import java.util.ArrayList;

public class AppMenu implements View.OnClickListener {

    private ViewItem viewItem;
    private final Activity context;
    private final View viewContainer;
    /**
     * MENU CONTAINER
     */
    private final LinearLayout menu;
    private final TextView titleTv;
    private final DesktopView desktopView;
    /**
     * When true, removeItem skips the desktop removal animation and relies only on the listener
     * callback.
     */
    boolean fromFolder;
    private final ViewItemClickListener onViewItemClickListener;
    /**
     * Combined with viewItem.isLocked, decides whether remove goes through AppPinDialog.
     */
    private final boolean isLockedAppsFolder;

    public AppMenu(boolean fromFolder, Activity context, boolean isLockedAppsFolder, DesktopView desktopView, ViewItemClickListener onViewItemClickListener) {
        this.context = context;
        this.fromFolder = fromFolder;
        this.isLockedAppsFolder = isLockedAppsFolder;
        this.desktopView = desktopView;
        this.onViewItemClickListener = onViewItemClickListener;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.dialog_menu_new, null, false);
        menu = viewContainer.findViewById(R.id.list);
        LinearLayout titleView = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        titleView.setOnClickListener(this);
        titleView.setTag(-1);
        menu.removeAllViews();
    }

    /**
     * The icon picker opens only when AppPreferences has a package name and MainActivity's
     * themeAppIcons list is non-empty. Failing either check shows the same "apply icon pack first"
     * toast.
     */
    private void changeIcon() {
        if (AppPreferences.getPkgName(context) != null) {
            if (((MainActivity)context).themeAppIcons.size() > 0) {
                new IconPickerDialog(context, viewItem).showDialog();
            } else {
                Toast.makeText(context, context.getString(R.string.apply_icon_pack_first), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.apply_icon_pack_first), Toast.LENGTH_LONG).show();
        }
    }

    private ArrayList<MenuEntry> getAppMenu(){
        ArrayList<MenuEntry> object = new ArrayList<>();
        // Five icons, in the order open, rename, remove, uninstall, change icon. These indexes are
        // the cases 0 to 4 in onClick, so reordering this array changes which action a row runs.
        int[] menuIcons = new int[]{R.drawable.ic_open_blue, R.drawable.ic_rename,
                R.drawable.ic_remove, R.drawable.ic_uninstall, R.drawable.icon_change};
        for (int i = 0; i < menuIcons.length; i++) {
            MenuEntry menuEntry = new MenuEntry();
            if (i == 0) {
                menuEntry.label = context.getString(R.string.open);
                menuEntry.icon = menuIcons[i];
            } else if (i == 1) {
                menuEntry.label = context.getString(R.string.rename);
                menuEntry.icon = menuIcons[i];
            } else if (i == 2) {
                menuEntry.label = context.getString(R.string.remove);
                menuEntry.icon = menuIcons[i];
            } else if (i == 3) {
                menuEntry.label = context.getString(R.string.uninstall);
                menuEntry.icon = menuIcons[i];
            } else {
                menuEntry.label = context.getString(R.string.change_icon);
                menuEntry.icon = menuIcons[i];
            }
            object.add(menuEntry);
        }
        return object;
    }

    /**
     * The AppItem carries the item's lock flag and user, and an empty string is passed as the
     * listener's second argument.
     */
    private void open() {
        ((MainActivity)context).onItemClickListener(new AppItem(viewItem.userId, viewItem.label, true, viewItem.pkg,
                viewItem.infoName, false, viewItem.isLocked, viewItem.isCurrentUser), "");
    }

    private void removeItem() {
        // Both conditions must hold. A locked app removed from outside the locked-apps folder
        // skips the dialog and is deleted directly.
        if (viewItem.isLocked && isLockedAppsFolder) {
            removeLockedApp("unlock_app", new AppInfo(viewItem.mID, viewItem.userId, viewItem.label, viewItem.pkg, viewItem.infoName, viewItem.isHidden,
                    viewItem.isLocked, viewItem.isCurrentUser, viewItem.pageNo));
        } else {
            if (!fromFolder) {
                // The animation starts right away on the UI thread, before the database delete has
                // run on the worker thread.
                desktopView.animateRemoveIcon(viewItem, false);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileExplorerApp.getDatabase().viewItemDao().deleteItem(viewItem);

                    // These fields are changed on the worker thread, before the UI callback runs.
                    // The icon is freed on the UI thread, which draws it.
                    viewItem.type = "AppEmpty";
                    viewItem.rename = "";

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewItem.icon!=null) {
                                viewItem.icon.recycle();
                                viewItem.icon = null;
                            }

                            // The listener is notified with (0, 0) only after the icon has been
                            // freed, so whatever it redraws no longer sees the old icon.
                            onViewItemClickListener.onItemClick(0, 0);
                        }
                    });
                }
            }).start();
        }
    }

    private void removeLockedApp(String type, AppInfo appInfo) {
        // type is "unlock_app" when called from removeItem and "uninstall_app" when called from
        // unInstallApp. The listener is passed so the dialog can call back.
        new AppPinDialog(context, appInfo, -1, type, onViewItemClickListener).showDialog();
    }

    private void rename() {
        new RenameDialog(context, viewItem, desktopView, false).showDialog();
    }

    /**
     * Opens the settings details page for the URI "package:<name>" in a new task. If starting it
     * throws any exception, it falls back to the general applications-settings screen, started
     * without the new-task flag.
     */
    private void startInfoActivity(String packageName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * The AppInfo is built from the item before branching. An unlocked app is stored in
     * appToBeDeleted before uninstallApp is called; a locked app is handed to the PIN dialog
     * instead.
     */
    private void unInstallApp() {
        AppInfo value = new AppInfo(viewItem.mID, viewItem.userId, viewItem.label, viewItem.pkg, viewItem.infoName, viewItem.isHidden,
                viewItem.isLocked, viewItem.isCurrentUser, viewItem.pageNo);
        if (!viewItem.isLocked) {
            ((MainActivity)context).appToBeDeleted = value;
            ((MainActivity)context).uninstallApp(viewItem.pkg, onViewItemClickListener);
        } else {
            removeLockedApp("uninstall_app", value);
        }
    }

    public void createMenu(ViewItem viewItem) {
        this.viewItem = viewItem;
        // The title shows the user's rename when it is non-null and non-empty; otherwise it shows
        // the label. For example, a rename of "" shows the label.
        if (viewItem.rename == null || viewItem.rename.isEmpty()) {
            titleTv.setText(viewItem.label);
        } else {
            titleTv.setText(viewItem.rename);
        }
        ArrayList<MenuEntry> object = getAppMenu();

        for (int i=0;i<object.size();i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View itemLl;
            if (i < object.size() - 1) {
                itemLl = layoutInflater.inflate(R.layout.menu_item, null, false);
            } else {
                itemLl = layoutInflater.inflate(R.layout.menu_item_last, null, false);
            }
            ((TextView) itemLl.findViewById(R.id.app_detail)).setText(object.get(i).label);
            itemLl.findViewById(R.id.icon).setBackgroundResource(object.get(i).icon);
            menu.addView(itemLl);

            itemLl.setTag(i);
            itemLl.setOnClickListener(this);
        }

    }

    public View getMenu() {
        return viewContainer;
    }

    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the fourth row, which has tag 3, calls unInstallApp. The title row has
        // tag -1 and goes to the else branch, which opens app details.
        if ((int) v.getTag() != -1) {
            switch (((int) v.getTag())) {
                case 0:
                    open();
                    break;
                case 1:
                    rename();
                    break;
                case 2:
                    removeItem();
                    break;

                case 3:
                    unInstallApp();
                    break;

                case 4:
                    changeIcon();
                    break;

            }
        } else {
            startInfoActivity(viewItem.pkg);
        }
        // Runs after every action, including those that open a dialog, so the entry views are
        // cleared before any dialog result comes back.
        hideMenu();
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }
}
