/*
 * Popup with two rows, add page and delete page, for the launcher's desktop pager. Deleting asks
 * for confirmation, then starts DeletePageTask on a new thread. That task and its UI-thread
 * follow-ups read this menu's context and call the two static helpers here, which rebuild page
 * grids and resize the pager. isDesktopPageShowing tracks visibility, and DesktopContextMenu uses
 * it to decide whether to create or hide this menu.
 */
package desktop.Menus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.ScreenConfirmDialog;
import com.mh.darklauncher.util.AppPreferences;

import callback.VoidOkCallback;

import desktop.CustomViews.DesktopView;
import desktop.Util.DesktopUtils;

import java.util.ArrayList;

public class DesktopPageMenu implements View.OnClickListener {

    /**
     * Package-private so the deletion tasks can reach the activity; the casts below require it to
     * be MainActivity.
     */
    final Activity context;
    private final View viewContainer;
    private final LinearLayout menu;
    private final TextView titleTv;
    private final DesktopView desktopView;
    /**
     * showMenu sets this flag and both hide methods clear it.
     */
    private boolean isDesktopPageShowing=false;


    public DesktopPageMenu(Activity context, DesktopView desktopView) {
        this.context = context;
        this.desktopView=desktopView;

        viewContainer = LayoutInflater.from(context).inflate(R.layout.menu_layout,null,false);

        // The positive button is hidden but still tagged -1 below, so a click on it skips the
        // switch and only hides the menu.
        viewContainer.findViewById(R.id.button_positive).setVisibility(View.INVISIBLE);


        menu = viewContainer.findViewById(R.id.menu);
        LinearLayout positiveButton = viewContainer.findViewById(R.id.button_positive);
        titleTv = viewContainer.findViewById(R.id.title);

        positiveButton.setTag(-1);
        positiveButton.setOnClickListener(this);

        menu.removeAllViews();
    }

    public void createMenu() {

        titleTv.setText(R.string.default_launcher);
        ArrayList<desktop.MenuEntry> items = new ArrayList<>();
        // Index 0 is add page and index 1 is delete page; onClick's case numbers depend on this
        // order.
        int[] menuItemIcons = new int[]{R.drawable.add_plus, R.drawable.ic_delete_page};


        for (int i = 0; i < 2; i++) {
            desktop.MenuEntry menuEntry = new desktop.MenuEntry();

            if(i==0) {
                menuEntry.label = context.getString(R.string.add_page);
                menuEntry.icon = menuItemIcons[i];
            }

            else {
                menuEntry.label = context.getString(R.string.delete_page);
                menuEntry.icon = menuItemIcons[i];
            }
            items.add(menuEntry);
        }


        for (int i = 0; i < items.size(); i++) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View viewLayout;
            // The first row carries a divider; the second uses the plain layout with the last-item
            // background.
            if(i==0){
                viewLayout = layoutInflater.inflate(R.layout.menu_item_layout_with_divider, null, false);
            }else {
                viewLayout = layoutInflater.inflate(R.layout.menu_item_layout, null, false);
                View itemBackground = viewLayout.findViewById(R.id.item_background);
                itemBackground.setBackgroundResource(R.drawable.menu_item_last_bg);
            }

            TextView itemName = viewLayout.findViewById(R.id.item_name);
            itemName.setText(items.get(i).label);

            View icon = viewLayout.findViewById(R.id.icon);
            icon.setBackgroundResource(items.get(i).icon);

            menu.addView(viewLayout);
            viewLayout.setTag(i);
            viewLayout.setOnClickListener(this);
        }
    }

    /**
     * Reads the pager position and the stored page count on the UI thread, then does the database
     * work on a new thread; on page 1 of 3, the task gets currentPageNo 1 and count 3.
     */
    private void removePage(){

        int currentPageNo = ((MainActivity)context).view_pager_desktop.getCurrentItem();
        int count = AppPreferences.getPageCount(context);

        Thread deletePage = new Thread(new DeletePageTask(this, currentPageNo, count));
        deletePage.start();
    }

    /**
     * Resets both first-time flags for currentPageNo, clears and rebuilds that page's grid, and
     * updates the pager only from the grid callback. If no view is cached at that index, the pager
     * update never runs.
     */
    static void refreshCurrentPage(Context context, int currentPageNo, int count){

        ((MainActivity)context).desktopViewPagerAdapter.notifyDataSetChanged();

        AppPreferences.setPortFirstTime(context, String.valueOf(currentPageNo), true);
        AppPreferences.setLandFirstTime(context, String.valueOf(currentPageNo), true);

        DesktopView desktopView = ((MainActivity)context).desktopViewPagerAdapter.views.get(currentPageNo);

        if (desktopView != null) {

            desktopView.removeAllViews();
            desktopView.refreshAppGrid(new VoidOkCallback() {
                @Override
                public void onOk() {
                    updateViewPagerAndRefreshDesktop(context, count);
                }
            });
        }
    }

    /**
     * Takes the count from before the deletion: count 3 gives viewPagerCount 2 and an offscreen
     * limit of 2, so every remaining page stays within the limit.
     */
    static void updateViewPagerAndRefreshDesktop(Context context, int count){

        ((MainActivity)context).setViewPagerIsCreated();
        ((MainActivity)context).viewPagerCount = count - 1;
        ((MainActivity)context).desktopViewPagerAdapter.notifyDataSetChanged();
        ((MainActivity)context).view_pager_desktop.setOffscreenPageLimit(count - 1);
    }


    public View getMenu() {
        return viewContainer;
    }

    // Hides this menu without notifying the desktop view
    public void hideDesktopPageMenu(){

        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        isDesktopPageShowing=false;
    }

    /**
     * Used after this menu's own clicks, so the desktop view is told as well.
     */
    public void hideMenu(){

        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        isDesktopPageShowing=false;
    }

    public boolean isDesktopPageMenuShowing(){
        return isDesktopPageShowing;
    }

    @Override
    public void onClick(View v) {

        if ((Integer) v.getTag() != -1) {

            switch ((Integer) v.getTag()) {

                case 0:
                    DesktopUtils.addPage(context);
                    break;

                case 1:
                    // Deletion needs at least two pages; with only one, the user gets a toast and
                    // no dialog.
                    if(AppPreferences.getPageCount(context) > 1) {
                        ScreenConfirmDialog screenConfirmDialog = new ScreenConfirmDialog(context, "delete_page_confirmation", 0, new VoidOkCallback() {
                            @Override
                            public void onOk() {
                                // removePage reads the pager's current item when OK is pressed,
                                // not when the row was tapped.
                                removePage();
                            }
                        });
                        screenConfirmDialog.showDialog();
                    }else{
                        Toast.makeText(context, "Minimum desktop page limit reached", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
        // Every click closes the menu, including add page and the -1 button.
        hideMenu();
    }

    /**
     * Only marks the menu as showing and places it; createMenu must already have built the rows.
     */
    public void showMenu(int x, int y) {

        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
        isDesktopPageShowing=true;

    }

    public void startInfoActivity(){
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

}
