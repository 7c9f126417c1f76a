/*
 * Builds a two-row popup that chooses where a new widget comes from. The constructor inflates the
 * layout once and hides its outer container. createMenu appends the two rows, and onClick runs the
 * action for the tapped row and then always calls hideMenu. Tag 0 calls MainActivity.selectWidget
 * and tag 1 opens a WidgetDialog for the desktop view. A showing flag tracks whether the popup is
 * open.
 */
package desktop.Menus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.WidgetDialog;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

/**
 * Widget source chooser with two rows. Tag 0 is the system_widgets label and tag 1 is
 * plugins_widgets.
 */
public class WidgetsMenu implements View.OnClickListener {
    private final DesktopView desktopView;
    private final Context context;
    private final View viewContainer;
    private final TextView titleTv;
    private final LinearLayout menu;
    /**
     * Becomes true in showMenu and false in hideMenu and hideWidgetMenu.
     */
    private boolean isWidgetsMenuShowing = false;

    public WidgetsMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        LayoutInflater inflater = LayoutInflater.from(context);
        viewContainer = inflater.inflate(R.layout.dialog_menu_new, null, false);
        // The outer container is hidden at inflation, but it still gets tag -1, so any click on it
        // only dismisses the menu.
        viewContainer.findViewById(R.id.ll_main).setVisibility(View.INVISIBLE);
        menu = viewContainer.findViewById(R.id.list);
        LinearLayout ll_main = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        ll_main.setOnClickListener(this);
        ll_main.setTag(-1);
        menu.removeAllViews();
    }

    private void launcherWidgets() {
        new WidgetDialog(context, desktopView).showDialog();
    }

    /**
     * The cast sits inside the try, so a non-MainActivity context or any failure in selectWidget
     * ends in a toast rather than a crash.
     */
    private void systemWidgets() {
        try {
            ((MainActivity) context).selectWidget();
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong !", Toast.LENGTH_LONG).show();
        }
    }

    public void createMenu() {
        titleTv.setText(R.string.widgets);
        TextView appDetail;
        ArrayList<desktop.MenuEntry> list = new ArrayList<>();

        int[] icons = {
                R.drawable.widget_drawable,
                R.drawable.widget_drawable
        };

        for (int i = 0; i < 2; i++) {
            desktop.MenuEntry entry = new desktop.MenuEntry();
            if (i == 0) {
                entry.label = context.getString(R.string.system_widgets);
                entry.icon = icons[i];
            } else {
                entry.label = context.getString(R.string.plugins_widgets);
                entry.icon = icons[i];
            }
            list.add(entry);
        }

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v;
            // With only two rows there is no middle layout: row 0 uses menu_item_first and row 1
            // uses menu_item_last with the white circle icon holder.
            if (i == 0) {
                v = inflater.inflate(R.layout.menu_item_first, null, false);
            } else {
                v = inflater.inflate(R.layout.menu_item_last, null, false);
                v.findViewById(R.id.icon_holder).setBackgroundResource(R.drawable.bg_cicle_white_solid);
            }

            appDetail = v.findViewById(R.id.app_detail);
            appDetail.setText(list.get(i).label);
            v.findViewById(R.id.icon).setBackgroundResource(list.get(i).icon);

            menu.addView(v);
            v.setTag(i);
            v.setOnClickListener(this);
        }
    }

    /**
     * Also calls desktopView.hideMenu, which hideWidgetMenu leaves out.
     */
    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        isWidgetsMenuShowing = false;
    }

    public void hideWidgetMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        isWidgetsMenuShowing = false;
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
        isWidgetsMenuShowing = true;
    }

    public View getMenu() {
        return viewContainer;
    }

    @Override
    public void onClick(View v) {
        // Tag -1 from the background container skips both actions and only closes the menu.
        if ((int) v.getTag() != -1) {
            switch ((int) v.getTag()) {
                case 0: {
                    systemWidgets();
                    break;
                }
                case 1: {
                    launcherWidgets();
                    break;
                }
            }
        }
        hideMenu();
    }

    public void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

    public boolean isWidgetsMenuShowing() {
        return isWidgetsMenuShowing;
    }
}
