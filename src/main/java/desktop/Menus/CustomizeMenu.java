/*
 * Shows the desktop "customize" menu, with three entries: themes, more apps and lock screen. Each
 * entry stores a screen name on MainActivity and then calls requestNewInterstitial. The title row
 * is inflated but made invisible. The class tracks whether it is visible: showMenu sets the flag,
 * and both hide methods clear the flag, remove the entries and set the container to GONE.
 */
package desktop.Menus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;

import desktop.CustomViews.DesktopView;

import desktop.MenuEntry;

import java.util.ArrayList;

public class CustomizeMenu implements View.OnClickListener {

    private final Activity context;
    private final View viewContainer;
    /**
     * MENU CONTAINER
     */
    private final LinearLayout menu;
    private final TextView titleTv;
    /**
     * True only between showMenu and the next call to hideMenu or hideCustomizeMenu.
     */
    private boolean isCustomizeMenuShowing = false;

    private final DesktopView desktopView;

    public CustomizeMenu(Activity context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.dialog_menu_new, null, false);
        // INVISIBLE hides the title row but still keeps its space in the layout, unlike GONE.
        viewContainer.findViewById(R.id.ll_main).setVisibility(View.INVISIBLE);

        menu = viewContainer.findViewById(R.id.list);
        LinearLayout titleView = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        titleView.setOnClickListener(this);
        titleView.setTag(-1);
        menu.removeAllViews();
    }

    /**
     * The screen value is set before requestNewInterstitial is called, so it is already in place
     * when that call runs; the same order is used in moreApps and themes.
     */
    private void lockScreen() {
        ((MainActivity)context).screen = "Lock screen";
        ((MainActivity)context).requestNewInterstitial();
    }

    private void moreApps() {
        ((MainActivity)context).screen = "More Apps";
        ((MainActivity)context).requestNewInterstitial();
    }

    private void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

    private void themes() {
        ((MainActivity)context).screen = "Theme";
        ((MainActivity)context).requestNewInterstitial();
    }

    public void createMenu() {
        titleTv.setText(R.string.customize);
        ArrayList<MenuEntry> object = new ArrayList<>();

        // Three icons in the order themes, more apps, lock screen; these indexes are the cases 0
        // to 2 in onClick.
        int[] menuIcons = new int[]{R.drawable.icon_change, R.drawable.ic_more_apps,
                R.drawable.ic_lock_screen};
        for (int i = 0; i < menuIcons.length; i++) {
            MenuEntry menuEntry = new MenuEntry();
            if (i == 0) {
                menuEntry.label = context.getString(R.string.themes);
                menuEntry.icon = menuIcons[i];
            } else if (i == 1) {
                menuEntry.label = context.getString(R.string.more_apps);
                menuEntry.icon = menuIcons[i];
            } else {
                menuEntry.label = context.getString(R.string.lock_screen);
                menuEntry.icon = menuIcons[i];
            }
            object.add(menuEntry);
        }

        for (int i=0;i<object.size();i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View itemLl;
            // With three entries, index 0 gets menu_item_first, index 1 gets menu_item, and index
            // 2 gets menu_item_last plus an extra background on its item_background view.
            if (i == 0) {
                itemLl = layoutInflater.inflate(R.layout.menu_item_first, null, false);
            } else if (i < object.size() - 1) {
                itemLl = layoutInflater.inflate(R.layout.menu_item, null, false);
            } else {
                itemLl = layoutInflater.inflate(R.layout.menu_item_last, null, false);
                itemLl.findViewById(R.id.item_background).setBackgroundResource(R.drawable.menu_item_last_bg);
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

    /**
     * Unlike hideMenu, this does not call desktopView.hideMenu, so it closes only this menu's own
     * container.
     */
    public void hideCustomizeMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        isCustomizeMenuShowing = false;
    }

    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        isCustomizeMenuShowing = false;
    }

    public boolean isCustomizeMenuShowing() {
        return isCustomizeMenuShowing;
    }

    @Override
    public void onClick(View v) {
        if ((int) v.getTag() != -1) {
            switch (((int) v.getTag())) {
                case 0:
                    themes();
                    break;

                case 1:
                    moreApps();
                    break;

                case 2:
                    lockScreen();
                    break;
            }
        }
        // Every click, including one on the hidden title row with tag -1, ends by hiding the menu
        // and clearing the showing flag.
        hideMenu();
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
        // The flag is set after the container is made visible and positioned;
        // isCustomizeMenuShowing reads it.
        isCustomizeMenuShowing = true;
    }
}
