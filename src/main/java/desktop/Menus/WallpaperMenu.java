/*
 * Builds the popup that offers three wallpaper sources: camera, the built-in wallpapers screen and
 * the gallery. The constructor inflates the layout once and hides its outer ll_main container.
 * createMenu appends three rows tagged 0 to 2, and onClick maps the tapped row's tag to an action
 * before hiding the menu. A showing flag is kept in step by showMenu, hideMenu and
 * hideWallpaperMenu, so callers can ask whether the popup is open.
 */
package desktop.Menus;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class WallpaperMenu implements View.OnClickListener {
    private final DesktopView desktopView;
    private final Context context;
    private final View viewContainer;
    private final TextView titleTv;
    private final LinearLayout menu;
    /**
     * Set true only in showMenu and false in both hide methods.
     */
    private boolean isWallpaperMenuShowing = false;

    public WallpaperMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        LayoutInflater inflater = LayoutInflater.from(context);
        viewContainer = inflater.inflate(R.layout.dialog_menu_new, null, false);
        // The outer container is made invisible straight after inflation; it is still tagged -1
        // below so that any click it does deliver only dismisses the menu.
        viewContainer.findViewById(R.id.ll_main).setVisibility(View.INVISIBLE);
        menu = viewContainer.findViewById(R.id.list);
        LinearLayout ll_main = viewContainer.findViewById(R.id.ll_main);
        titleTv = viewContainer.findViewById(R.id.title);
        ll_main.setOnClickListener(this);
        ll_main.setTag(-1);
        menu.removeAllViews();
    }

    /**
     * The picker is started on the activity, so context must be an Activity, and the picked image
     * comes back through that activity.
     */
    private void camera() {
        ImagePicker.Companion.with((Activity) context).cameraOnly().start();
    }

    private void gallery() {
        // Android 13+ uses the media images permission instead of storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!LauncherUtils.hasPermissions(context, MainActivity.IMAGES_PERMISSION)) {
                // Both branches use request code 31, so one permission-result path handles either
                // permission. The gallery is only opened directly once the permission is already
                // held.
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.need_wallpaper_access), 31, MainActivity.IMAGES_PERMISSION);
            } else {
                LauncherUtils.openGallery((Activity) context);
            }
        } else {
            if (!LauncherUtils.hasPermissions(context, MainActivity.STORAGE_PERMISSION)) {
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.need_wallpaper_access), 31, MainActivity.STORAGE_PERMISSION);
            } else {
                LauncherUtils.openGallery((Activity) context);
            }

        }
    }

    /**
     * The target screen is written on MainActivity before requestNewInterstitial is called, so the
     * value is already in place when that call runs.
     */
    private void wallpaper() {
        ((MainActivity) context).screen = "Wallpapers";
        ((MainActivity) context).requestNewInterstitial();
    }

    public void createMenu() {
        titleTv.setText(R.string.select_wallpaper);
        TextView appDetail;
        ArrayList<desktop.MenuEntry> list = new ArrayList<>();

        int[] icons = {
                R.drawable.camera,
                R.drawable.wallpaper_icon,
                R.drawable.rec_gallery,
        };

        // The row order (camera, wallpapers, gallery) fixes the tags 0, 1 and 2 that onClick
        // switches on.
        for (int i = 0; i < 3; i++) {
            desktop.MenuEntry entry = new desktop.MenuEntry();
            if (i == 0) {
                entry.label = context.getString(R.string.camera);
                entry.icon = icons[i];
            } else if (i == 1) {
                entry.label = context.getString(R.string.wallpapers);
                entry.icon = icons[i];
            } else {
                entry.label = context.getString(R.string.gallery);
                entry.icon = icons[i];
            }
            list.add(entry);
        }

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v;
            // With three rows, index 0 takes the first-row layout, index 1 the middle layout (1 <
            // 2) and index 2 the last-row layout.
            if (i == 0) {
                v = inflater.inflate(R.layout.menu_item_first, null, false);
            } else if (i < list.size() - 1) {
                v = inflater.inflate(R.layout.menu_item, null, false);
            } else {
                v = inflater.inflate(R.layout.menu_item_last, null, false);
                // Only the last row's icon holder gets the white circle background.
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
     * Also notifies DesktopView, unlike hideWallpaperMenu, which only clears rows, hides the
     * container and resets the flag.
     */
    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        isWallpaperMenuShowing = false;
    }

    /**
     * Used when the popup must close without calling desktopView.hideMenu.
     */
    public void hideWallpaperMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        isWallpaperMenuShowing = false;
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
        isWallpaperMenuShowing = true;
    }

    public View getMenu() {
        return viewContainer;
    }

    @Override
    public void onClick(View v) {
        if ((int) v.getTag() != -1) {
            switch ((int) v.getTag()) {
                case 0: {
                    camera();
                    break;
                }
                case 1: {
                    wallpaper();
                    break;
                }
                case 2: {
                    gallery();
                    break;
                }
            }
        }
        hideMenu();
    }

    public void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

    public boolean isWallpaperMenuShowing() {
        return isWallpaperMenuShowing;
    }
}
