/*
 * Popup with two actions, open and delete, for a single desktop item. createMenu must run first:
 * it stores the item both actions work on and builds rows tagged 0 and 1, while the OK button is
 * tagged -1. onClick runs the chosen action and then always hides the menu through DesktopView.
 * Deleting animates the icon away on the UI thread and deletes the database row on a worker
 * thread. Then, back on the UI thread, it releases the icon bitmap and notifies the item click
 * listener.
 */
package desktop.Menus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppItem;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class ViewItemMenu implements View.OnClickListener{

    private final Context context;
    private final View viewContainer;
    private final LinearLayout menu;
    private final TextView titleTv;
    private final listener.ViewItemClickListener onViewItemClickListener;
    private final DesktopView desktopView;
    /**
     * Set by createMenu and read by both actions and by the removal thread, so it must not be
     * replaced while a removal is still running.
     */
    private desktop.ViewItem viewItem;

    public ViewItemMenu(Context context, listener.ViewItemClickListener viewItemClickListener, DesktopView desktopView ){

        this.context=context;
        this.desktopView=desktopView;
        this.onViewItemClickListener=viewItemClickListener;

        viewContainer= LayoutInflater.from(context).inflate(R.layout.menu_layout,null,false);
        menu=viewContainer.findViewById(R.id.menu);
        LinearLayout oK = viewContainer.findViewById(R.id.button_positive);
        titleTv =viewContainer.findViewById(R.id.title);

        // Tag -1 makes onClick skip both actions and just hide the menu.
        oK.setTag(-1);
        oK.setOnClickListener(this);

        menu.removeAllViews();
    }

    /**
     * Notifies the optional listener, then has MainActivity open an AppItem built from the item's
     * label and package.
     */
    private void openItem(){

        if(onViewItemClickListener!=null) {
            onViewItemClickListener.onItemClick(0, 0);
        }


        ((MainActivity)context).onItemClickListener(new AppItem(viewItem.label,false,R.drawable.back,viewItem.pkg, false),"");

    }

    private void removeItem(){

        // The UI steps need the desktop view, but the database delete below runs even without it.
        if(desktopView!=null) {
            desktopView.animateRemoveIcon(viewItem, false);

            // For an item inside a folder while the activity's folder window is open, that window
            // is removed and rebuilt for the folder so it no longer shows the item. Items whose
            // parent is Desktop skip this.
            if (((MainActivity) context).desktopView.appFolderWindow != null && !viewItem.parentFolder.equals("Desktop")) {
                ((MainActivity) context).desktopView.removeView(((MainActivity)context).desktopView.appFolderWindow.getMenu());
                ((MainActivity) context).desktopView.createFolderWindow(viewItem.parentFolder);
            }

        }

        Thread removeItem = new Thread(new Runnable() {
            @Override
            public void run() {


                // Runs off the UI thread. The item is marked AppEmpty; its bitmap is recycled and
                // nulled on the UI thread, which draws it, so later code must not draw the old icon.
                FileExplorerApp.getDatabase().viewItemDao().deleteItem(viewItem);
                viewItem.type= "AppEmpty";


                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guarded because the item may have no bitmap.
                        if (viewItem.icon != null) {
                            viewItem.icon.recycle();
                            viewItem.icon = null;
                        }
                        onViewItemClickListener.onItemClick(0,0);
                    }
                });

            }
        });

        removeItem.start();

    }

    /**
     * Appends rows without clearing first, so the menu must be empty, as it is after construction
     * or hideMenu.
     */
    public void createMenu(desktop.ViewItem viewItem) {

        this.viewItem = viewItem;
        titleTv.setText(R.string.system_icon_options);
        ArrayList<desktop.MenuEntry> items = new ArrayList<>();
        int[] menuItemIcons  = new int[]{R.drawable.open_arrow,R.drawable.ic_remove_item};


        for(int i=0;i<2;i++){
            desktop.MenuEntry menuEntry = new desktop.MenuEntry();

            if(i==0) {
                menuEntry.label = context.getString(R.string.open);
                menuEntry.icon = menuItemIcons[i];
            }

            else {
                menuEntry.label = context.getString(R.string.delete);
                menuEntry.icon = menuItemIcons[i];
            }

            items.add(menuEntry);
        }


        // Both rows use the layout without a divider, and each row's tag is the index that onClick
        // switches on.
        for(int i=0;i<items.size();i++){
            LayoutInflater layoutInflaterChild = LayoutInflater.from(context);
            View viewLayoutChild = layoutInflaterChild.inflate(R.layout.menu_item_layout_without_divider, null, false);

            TextView itemName = viewLayoutChild.findViewById(R.id.item_name);
            itemName.setText(items.get(i).label);

            View icon = viewLayoutChild.findViewById(R.id.icon);
            icon.setBackgroundResource(items.get(i).icon);

            menu.addView(viewLayoutChild);
            viewLayoutChild.setTag(i);
            viewLayoutChild.setOnClickListener(this);

        }
    }

    public View getMenu(){
        return viewContainer;
    }

    /**
     * Clears the rows so the next createMenu starts empty, and leaves hiding to desktopView; the
     * container's visibility is not changed here.
     */
    public void hideMenu(){

        menu.removeAllViews();
        desktopView.hideMenu();
    }


    @Override
    public void onClick(View v) {

        if((Integer)v.getTag()!=-1) {

            switch ((Integer) v.getTag()) {

                case 0:
                    openItem();
                    break;

                case 1:
                    removeItem();
                    break;
            }
        }

        // Runs for every click, so the menu closes right after a removal thread starts; that
        // thread keeps using viewItem.
        hideMenu();
    }
    /**
     * Only places and shows the container; createMenu must already have built the rows.
     */
    public void showMenu(int x, int y) {

        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);

    }


    public void startInfoActivity(){
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
