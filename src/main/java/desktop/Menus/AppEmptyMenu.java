/*
 * Shows a two-entry pop-up menu, "open" and "remove", for one desktop item. The constructor
 * inflates the container once, createMenu fills it for a given item, and showMenu places it. Every
 * click is routed through onClick using the integer tag on the tapped view and then closes the
 * menu. Remove deletes the database row on a worker thread, then updates the view and shared
 * preferences on the UI thread.
 */
package desktop.Menus;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppItem;

import desktop.CustomViews.DesktopView;

import desktop.MenuEntry;
import desktop.ViewItem;

import java.util.ArrayList;

public class AppEmptyMenu implements View.OnClickListener {

    /**
     * Set by createMenu and read by openItem and removeItem, so createMenu must run before any
     * entry can be clicked.
     */
    private ViewItem viewItem;
    private final Context context;
    private final View viewContainer;
    /**
     * MENU CONTAINER
     */
    private final LinearLayout menu;
    private final TextView titleTv;

    DesktopView desktopView;

    public AppEmptyMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
        // The layout is inflated with no parent; the caller attaches it using getMenu.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.dialog_menu_new, null, false);
        menu = viewContainer.findViewById(R.id.list);
        LinearLayout titleView = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        titleView.setOnClickListener(this);
        // The tag -1 marks the title row, so onClick runs no action for it but still hides the
        // menu.
        titleView.setTag(-1);
        menu.removeAllViews();
    }

    /**
     * viewItem.time is passed twice: once inside the AppItem and once as the listener's second
     * argument.
     */
    private void openItem() {
        ((MainActivity)context).onItemClickListener(new AppItem(viewItem.userId, viewItem.label, true, viewItem.pkg,
                viewItem.url, viewItem.time, viewItem.isCurrentUser), viewItem.time);
    }

    private void removeItem() {

        // The Room delete runs off the main thread. The view and preference changes are then
        // posted back with runOnUiThread because views must be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileExplorerApp.getDatabase().viewItemDao().deleteItem(viewItem);
                ((MainActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        desktopView.animateRemoveIcon(viewItem, false);

                        // apply() writes the package name under "promotionAppPkg" in the
                        // background and does not wait for the write to finish.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putString("promotionAppPkg", viewItem.pkg);
                        editor.apply();
                        // This changes only the in-memory object, after its row has been deleted.
                        viewItem.type = "AppEmpty";

                        // The null check skips items with no icon. Clearing the field after
                        // recycle stops later code from using the recycled icon.
                        if (viewItem.icon!=null) {
                            viewItem.icon.recycle();
                            viewItem.icon = null;
                        }

                    }
                });
            }
        }).start();

    }

    public void createMenu(ViewItem viewItem) {

        this.viewItem = viewItem;
        titleTv.setText(R.string.system_icon_options);
        ArrayList<MenuEntry> object = new ArrayList<>();

        // Array position fixes the action: index 0 is open and 1 is remove, which are the cases in
        // onClick's switch.
        int[] menuIcons = new int[]{R.drawable.ic_open_blue, R.drawable.ic_remove_item};
        for (int i = 0; i < menuIcons.length; i++) {
            MenuEntry menuEntry = new MenuEntry();
            if (i == 0) {
                menuEntry.label = context.getString(R.string.open);
                menuEntry.icon = menuIcons[i];
            } else {
                menuEntry.label = context.getString(R.string.remove);
                menuEntry.icon = menuIcons[i];
            }
            object.add(menuEntry);
        }

        for (int i=0;i<object.size();i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View itemLl;
            // Every entry but the last uses menu_item; with two entries, index 0 gets menu_item
            // and index 1 gets menu_item_last.
            if (i < object.size() - 1) {
                itemLl = layoutInflater.inflate(R.layout.menu_item, null, false);
            } else {
                itemLl = layoutInflater.inflate(R.layout.menu_item_last, null, false);
            }
            ((TextView) itemLl.findViewById(R.id.app_detail)).setText(object.get(i).label);
            itemLl.findViewById(R.id.icon).setBackgroundResource(object.get(i).icon);
            menu.addView(itemLl);

            // The tag is the entry's index, which onClick casts back to int to choose the action.
            itemLl.setTag(i);
            itemLl.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return viewContainer;
    }

    public void hideMenu() {
        // Clearing the entries means the next createMenu starts from an empty list; without it,
        // entries from earlier calls would stay in the menu.
        menu.removeAllViews();
        desktopView.hideMenu();
    }

    @Override
    public void onClick(View v) {
        if ((int) v.getTag()!=-1) {
            switch ((int) v.getTag()) {
                case 0://launch
                    openItem();
                    break;
                case 1:
                    removeItem();
                    break;
            }
        }
        hideMenu();
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }
}
