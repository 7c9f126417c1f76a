/*
 * Shows a folder's apps in a popup panel inflated from the folder_menu layout, with the folder
 * name as its title and a lock icon for the locked-apps folder. The constructor wires the views
 * and forwards every tap to one ViewItemClickListener, so setOnViewClickListener must be called
 * before the user can tap. showMenu places and fades in the panel at once, while the items are
 * laid out by the FolderView 100 ms later.
 */
package desktop.windows;

import desktop.ViewItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.FolderView;
import desktop.CustomViews.LockableScrollView;
import desktop.Util.DesktopUtils;

import java.util.ArrayList;

import listener.ViewItemClickListener;

public class AppFolderWindow {

    private final FolderView folderView;
    private final View viewContainer;
    private ViewItemClickListener mOnViewClickListener;
    private ArrayList<ViewItem> viewItem;
    private final Context mContext;
    private final String label;

    public AppFolderWindow(Context context, ArrayList<ViewItem> items, String from, DesktopView desktopView) {
        mContext = context;
        viewItem = items;
        label = from;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.folder_menu, null, false);
        folderView = viewContainer.findViewById(R.id.folderView);
        folderView.enableShadow = true;
        folderView.desktopView = desktopView;
        LockableScrollView scrollView = viewContainer.findViewById(R.id.scroll);
        folderView.setFolderViewScroll(scrollView);
        // A tap on the backdrop, outside the items, reports id 0 and app id 0 to the listener.
        viewContainer.findViewById(R.id.background).setOnClickListener(v -> mOnViewClickListener.onItemClick(0, 0));
        ImageView imageView = viewContainer.findViewById(R.id.widget_icon);
        TextView textView = viewContainer.findViewById(R.id.widget_text);
        textView.setText(from);
        // The title is matched against the localized locked_apps string, so only that folder gets
        // the lock icon.
        if (from.equals(context.getString(R.string.locked_apps))) {
            imageView.setImageResource(R.drawable.ic_lock);
        }
        // Item taps from the FolderView are relayed unchanged to whichever listener is current
        // when the tap happens.
        folderView.setOnViewClickListener((id, app_id) -> mOnViewClickListener.onItemClick(id, app_id));
    }

    public View getMenu() {
        return viewContainer;
    }

    public void setOnViewClickListener(ViewItemClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public void showMenu(int x, int y) {
        // Layout is posted 100 ms later, and viewItem is replaced by the list that setViews
        // returns.
        folderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each grid setting picks a pair of dp sizes, converted to pixels, for setViews;
                // for example, setting 0 passes 85 dp and 27 dp. Any other value skips setViews,
                // leaving the items unset.
                switch (com.mh.darklauncher.util.AppPreferences.getGridPos(mContext)) {
                    case 0:
                        viewItem = folderView.setViews(viewItem, DesktopUtils.convertDpToPixel(mContext, 85), DesktopUtils.convertDpToPixel(mContext, 27));
                        break;
                    case 1:
                        viewItem = folderView.setViews(viewItem, DesktopUtils.convertDpToPixel(mContext, 80), DesktopUtils.convertDpToPixel(mContext, 25));
                        break;
                    case 2:
                        viewItem = folderView.setViews(viewItem, DesktopUtils.convertDpToPixel(mContext, 75), DesktopUtils.convertDpToPixel(mContext, 25));
                        break;
                }
                if (label.equals(mContext.getString(R.string.locked_apps))) {
                    folderView.setLockedAppsFolder(true);
                }
                folderView.invalidate();
            }
        }, 100);
        // The 500 ms decelerating fade starts right away, so it runs while the delayed layout is
        // still pending.
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(500);
        viewContainer.setAnimation(fadeInAnimation);
        viewContainer.setVisibility(View.VISIBLE);
        // x and y are set as the panel's position within its parent.
        viewContainer.setX(x);
        viewContainer.setY(y);
    }
}
