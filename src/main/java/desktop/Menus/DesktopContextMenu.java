/*
 * Builds and runs the desktop's main popup menu. The constructor inflates the container once.
 * createMenu fills it with one row per entry of a label array and a matching icon array, tagging
 * each row with its index. showMenu places it, and hideMenu empties it and hands back to
 * DesktopView. onClick dispatches on that index: rows 0 to 2 open a DesktopView submenu after
 * closing any other open submenu, and they leave this menu up. The later rows open dialogs or call
 * MainActivity, then close it.
 */
package desktop.Menus;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.DesktopIconDialog;
import com.mh.darklauncher.dialogs.GridConfirmDialog;
import com.mh.darklauncher.dialogs.NewFolderDialog;
import com.mh.darklauncher.util.AppPreferences;

import callback.VoidOkCallback;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class DesktopContextMenu implements View.OnClickListener {

    /**
     * Cast to Activity for dialogs and to MainActivity for launcher calls, so it must be the
     * MainActivity instance or those casts throw.
     */
    private final Context context;
    private final View viewContainer;
    private final LinearLayout menu;
    private final TextView titleTv;
    /**
     * Holds the submenus this menu opens and closes; its hideMenu is called whenever this menu
     * closes.
     */
    private final DesktopView desktopView;


    public DesktopContextMenu(Context context, DesktopView desktopView){

        this.desktopView=desktopView;
        this.context=context;

        viewContainer= LayoutInflater.from(context).inflate(R.layout.menu_layout,null,false);
        menu=viewContainer.findViewById(R.id.menu);
        titleTv=viewContainer.findViewById(R.id.title);

        // The container starts with no rows; only createMenu adds them.
        menu.removeAllViews();

    }

    /**
     * Opens the wallpaper submenu, first hiding the widgets, customize and page submenus so only
     * one shows. createWallpaperMenu runs when no wallpaper menu exists or the existing one is
     * hidden, so tapping again while it shows does nothing.
     */
    private void wallPapers(){

        if(desktopView.widgetsMenu!=null && desktopView.widgetsMenu.isWidgetsMenuShowing()){
            desktopView.widgetsMenu.hideWidgetMenu();
        }
        if(desktopView.customizeMenu!=null && desktopView.customizeMenu.isCustomizeMenuShowing()){
            desktopView.customizeMenu.hideCustomizeMenu();
        }
        if(desktopView.desktopPageMenu!=null && desktopView.desktopPageMenu.isDesktopPageMenuShowing()){
            desktopView.desktopPageMenu.hideDesktopPageMenu();
        }

        if(desktopView.wallpaperMenu==null){
            desktopView.createWallpaperMenu();
        }else{
            if(!desktopView.wallpaperMenu.isWallpaperMenuShowing()){
                desktopView.createWallpaperMenu();
            }
        }

    }

    /**
     * Follows the same pattern as wallPapers for the widgets submenu: the other three are closed,
     * then it is created unless it is already showing.
     */
    private void addWidgets(){

        if(desktopView.wallpaperMenu!=null && desktopView.wallpaperMenu.isWallpaperMenuShowing()){
            desktopView.wallpaperMenu.hideWallpaperMenu();
        }
        if(desktopView.customizeMenu!=null && desktopView.customizeMenu.isCustomizeMenuShowing()){
            desktopView.customizeMenu.hideCustomizeMenu();
        }
        if(desktopView.desktopPageMenu!=null && desktopView.desktopPageMenu.isDesktopPageMenuShowing()){
            desktopView.desktopPageMenu.hideDesktopPageMenu();
        }

        if(desktopView.widgetsMenu==null){
            desktopView.createWidgetsMenu();
        }else{
            if(!desktopView.widgetsMenu.isWidgetsMenuShowing()){
                desktopView.createWidgetsMenu();
            }
        }
    }

    /**
     * Follows the same pattern for the customize submenu, closing the widgets, wallpaper and page
     * submenus first.
     */
    private void customize(){

        if(desktopView.widgetsMenu!=null && desktopView.widgetsMenu.isWidgetsMenuShowing()){
            desktopView.widgetsMenu.hideWidgetMenu();
        }
        if(desktopView.wallpaperMenu!=null && desktopView.wallpaperMenu.isWallpaperMenuShowing()){
            desktopView.wallpaperMenu.hideWallpaperMenu();
        }
        if(desktopView.desktopPageMenu!=null && desktopView.desktopPageMenu.isDesktopPageMenuShowing()){
            desktopView.desktopPageMenu.hideDesktopPageMenu();
        }

        if(desktopView.customizeMenu==null){
            desktopView.createCustomizeMenu();
        }else{
            if(!desktopView.customizeMenu.isCustomizeMenuShowing()){
                desktopView.createCustomizeMenu();
            }
        }
    }

    /**
     * Follows the same pattern for the page submenu that row 2 opens; the other three submenus are
     * closed first.
     */
    private void desktopPageMenu(){

        if(desktopView.widgetsMenu!=null && desktopView.widgetsMenu.isWidgetsMenuShowing()){
            desktopView.widgetsMenu.hideWidgetMenu();
        }
        if(desktopView.wallpaperMenu!=null && desktopView.wallpaperMenu.isWallpaperMenuShowing()){
            desktopView.wallpaperMenu.hideWallpaperMenu();
        }
        if(desktopView.customizeMenu!=null && desktopView.customizeMenu.isCustomizeMenuShowing()){
            desktopView.customizeMenu.hideCustomizeMenu();
        }

        if(desktopView.desktopPageMenu==null){
            desktopView.createDesktopPageMenu();
        }else{
            if(!desktopView.desktopPageMenu.isDesktopPageMenuShowing()){
                desktopView.createDesktopPageMenu();
            }
        }
    }

    private void desktopIcons(){

        new DesktopIconDialog((Activity)context).showDialog();

    }

    /**
     * The grid resize runs only from the confirmation dialog's OK callback, and the dialog gets
     * the stored grid position.
     */
    private void refreshDesktopView(){

        int pageLaunch = AppPreferences.getGridPos(context);
        GridConfirmDialog gridConfirmDialog = new GridConfirmDialog((Activity) context, pageLaunch, "refresh_grid_view_confirmation", new VoidOkCallback() {
            @Override
            public void onOk() {
                ((MainActivity)context).refreshGridViewSize();
            }
        });
        gridConfirmDialog.showDialog();
    }

    private void createFolder(){

        new NewFolderDialog((Activity) context,desktopView).showDialog();

    }

    /**
     * Sets MainActivity.screen and requests an interstitial; this class does not move to any other
     * screen itself.
     */
    private void settings(){

        ((MainActivity)context).screen = "Launcher Settings";
        ((MainActivity)context).requestNewInterstitial();

    }


    /**
     * Appends rows without clearing first, so the menu must be empty, as it is after construction
     * or hideMenu, or rows would appear twice.
     */
    public void createMenu(){

        titleTv.setText(R.string.default_launcher);
        ArrayList<desktop.MenuEntry> items = new ArrayList<>();
        String[] menuItems;
        TypedArray menuItemIcons;

        // Labels and icons come from the same pair of arrays, chosen by MainActivity.isAdRemoved,
        // so that index i in one matches index i in the other.
        if(!MainActivity.isAdRemoved) {
            menuItems = context.getResources().getStringArray(R.array.desktop_menu_items_with_remove_ad);
            menuItemIcons = context.getResources().obtainTypedArray(R.array.desktop_menu_item_icons_with_remove_ad);
        }else{
            menuItems = context.getResources().getStringArray(R.array.desktop_menu_items_without_remove_ad);
            menuItemIcons = context.getResources().obtainTypedArray(R.array.desktop_menu_item_icons_without_remove_ad);
        }

        // Each icon is read at its label's index, with 0 as the fallback resource id if that entry
        // is missing or is not a resource.
        for (int i=0;i<menuItems.length;i++){
            desktop.MenuEntry menuEntry = new desktop.MenuEntry();
            menuEntry.label= menuItems[i];
            menuEntry.icon = menuItemIcons.getResourceId(i,0);
            items.add(menuEntry);
        }


        for(int i=0;i<items.size();i++){
            LayoutInflater layoutInflaterChild = LayoutInflater.from(context);
            View viewLayoutChild;
            // Every row except the last uses the layout without a divider; with 8 items, rows 0 to
            // 6 have none and row 7 uses menu_item_layout.
            if(i<items.size()-1){
                viewLayoutChild = layoutInflaterChild.inflate(R.layout.menu_item_layout_without_divider, null, false);
            }else{
                viewLayoutChild = layoutInflaterChild.inflate(R.layout.menu_item_layout, null, false);
            }

            TextView itemName = viewLayoutChild.findViewById(R.id.item_name);
            itemName.setText(items.get(i).label);

            View icon = viewLayoutChild.findViewById(R.id.icon);
            icon.setBackgroundResource(items.get(i).icon);


            // Rows 0 to 2 open submenus and show the extra options image; every other row sets it
            // to GONE so it takes no space.
            if(i==0 || i==1 || i==2) {
                View optionsButton = viewLayoutChild.findViewById(R.id.menu_btn_img);
                optionsButton.setVisibility(View.VISIBLE);
            }else{
                View optionsButton = viewLayoutChild.findViewById(R.id.menu_btn_img);
                optionsButton.setVisibility(View.GONE);
            }

            menu.addView(viewLayoutChild);
            // The tag is the row index that onClick switches on, so the array order must match the
            // case numbers.
            viewLayoutChild.setTag(i);
            viewLayoutChild.setOnClickListener(this);

        }

        // The TypedArray is recycled only after every icon id has been copied into the entries.
        menuItemIcons.recycle();
    }

    public View getMenu(){
        return viewContainer;
    }

    /**
     * Clearing the rows lets the next createMenu start empty; DesktopView is told before the
     * container is hidden.
     */
    public void hideMenu(){

        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        if((Integer)v.getTag()!=-1) {

            switch ((Integer) v.getTag()) {

                case 0:
                    wallPapers();
                    break;

                case 1:
                    addWidgets();
                    break;

                case 2:
                    desktopPageMenu();
                    break;

                case 3:
                    createFolder();
                    break;

                case 4:
                    desktopIcons();
                    break;

                case 5:
                    refreshDesktopView();
                    break;

                case 6:
                    settings();
                    break;

                // This case can only fire if the chosen arrays have at least 8 entries.
                case 7:
                    ((MainActivity)context).onRemoveAdButtonClicked();
                    break;

                default:
                    break;

            }
        }
        // Rows 0 to 2 keep this menu open after opening their submenu; every other tag, including
        // tags the switch ignores, closes it.
        if((Integer)v.getTag()!=0 && (Integer)v.getTag()!=1  && (Integer)v.getTag()!=2) {
            hideMenu();
        }
    }

    /**
     * setX and setY set the container's visual position in its parent; createMenu must already
     * have added the rows.
     */
    public void showMenu(int x, int y) {

        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);

    }

}
