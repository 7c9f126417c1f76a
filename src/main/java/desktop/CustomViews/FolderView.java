package desktop.CustomViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppItem;

import desktop.Menus.AppMenu;
import desktop.Menus.FolderMenu;
import desktop.Menus.ViewItemMenu;
import desktop.Util.DesktopUtils;
import desktop.ViewItem;

import java.util.ArrayList;

import listener.ViewItemClickListener;

/**
 * The icon grid of an open folder window. Items are drawn like desktop icons, in rows of as many
 * cells as fit the width; the view is as tall as its rows, inside a LockableScrollView. A tap
 * opens an item and then tells the listener the item's (column, row), which closes the window. A
 * long press shows the item's menu on the desktop view.
 */
public class FolderView extends View {

    /**
     * Labels are drawn with the desktop's shadowed paint when true, else with its plain one.
     */
    public boolean enableShadow;
    /**
     * The desktop that shows the window: it builds the icons, holds the menus and opens
     * subfolders.
     */
    public DesktopView desktopView;
    private LockableScrollView folderViewScroll;
    private ViewItemClickListener mOnViewClickListener;
    private ArrayList<ViewItem> mViews = new ArrayList<>();
    private boolean isLockedAppsFolder;
    private int mViewSize;
    private int columns = 1;
    private int rows;
    private final int rowSpacing;
    private final GestureDetector mGesture;

    public FolderView(Context context) {
        this(context, null);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowSpacing = DesktopUtils.convertDpToPixel(context, 14);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = getItemIndex(e.getX(), e.getY());
                if (index != -1) {
                    openItem(mViews.get(index));
                    notifyClick(index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = getItemIndex(e.getX(), e.getY());
                if (index != -1) {
                    if (folderViewScroll != null) {
                        folderViewScroll.setScrollingEnabled(false);
                    }
                    showItemMenu(mViews.get(index));
                }
            }
        });
    }

    public void setFolderViewScroll(LockableScrollView folderViewScroll) {
        this.folderViewScroll = folderViewScroll;
    }

    public void setOnViewClickListener(ViewItemClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Items of the locked-apps folder are unlocked through the PIN dialog when removed.
     */
    public void setLockedAppsFolder(boolean isLockedAppsFolder) {
        this.isLockedAppsFolder = isLockedAppsFolder;
    }

    /**
     * Places the items in cells of viewSize pixels, spread evenly over the width, builds the icon
     * of every item that has none, and returns the same list. padding is the room the desktop keeps
     * around an icon inside its cell; the icons are built by the desktop, which uses the same
     * value for the current grid setting.
     */
    public ArrayList<ViewItem> setViews(ArrayList<ViewItem> items, int viewSize, int padding) {
        mViewSize = viewSize;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        columns = Math.max(1, width / viewSize);
        int spaceX = (width - columns * viewSize) / (columns + 1);
        rows = (items.size() + columns - 1) / columns;
        for (int i = 0; i < items.size(); i++) {
            ViewItem item = items.get(i);
            item.xP = spaceX + (i % columns) * (viewSize + spaceX);
            item.yP = rowSpacing + (i / columns) * (viewSize + rowSpacing);
            if (item.icon == null || item.icon.isRecycled()) {
                desktopView.setBitmapAndText(item);
            }
        }
        mViews = items;
        requestLayout();
        return items;
    }

    private int getItemIndex(float x, float y) {
        for (int i = 0; i < mViews.size(); i++) {
            ViewItem item = mViews.get(i);
            if (x >= item.xP && x < item.xP + mViewSize && y >= item.yP && y < item.yP + mViewSize) {
                return i;
            }
        }
        return -1;
    }

    private void notifyClick(int index) {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onItemClick(index % columns, index / columns);
        }
    }

    private void openItem(ViewItem item) {
        switch (item.type) {
            case "AppIcon":
                ((MainActivity) getContext()).onItemClickListener(new AppItem(item.userId, item.label, true, item.pkg,
                        item.infoName, false, item.isLocked, item.isCurrentUser), "");
                break;
            case "AppFolderIcon":
                desktopView.createFolderWindow(item.label);
                break;
            case "FileFolderIcon":
                ((MainActivity) getContext()).onItemClickListener(new AppItem(item.label, false, R.drawable.ic_mf, item.pkg, false), "");
                break;
        }
    }

    /**
     * The menu goes onto the desktop view beside the item, the way the desktop places its own
     * menus, so the desktop closes it (and this window) like its own.
     */
    private void showItemMenu(ViewItem item) {
        Activity activity = (Activity) getContext();
        int[] folderPos = new int[2];
        int[] desktopPos = new int[2];
        getLocationInWindow(folderPos);
        desktopView.getLocationInWindow(desktopPos);
        int xP = folderPos[0] - desktopPos[0] + item.xP;
        int yP = folderPos[1] - desktopPos[1] + item.yP;
        int menuWidth = DesktopUtils.convertDpToPixel(activity, 170);
        if (xP + menuWidth > desktopView.getWidth()) {
            xP = xP - menuWidth + mViewSize;
        } else if (xP > desktopView.getWidth() / 2) {
            xP = xP - menuWidth;
        }
        if (yP > desktopView.getHeight() / 2) {
            yP = yP - (DesktopUtils.convertDpToPixel(activity, 190) + mViewSize / 4);
        } else {
            yP = yP + mViewSize;
        }
        View menuView;
        switch (item.type) {
            case "AppIcon":
                desktopView.contextMenu = new AppMenu(true, activity, isLockedAppsFolder, desktopView, (viewId, pos) -> desktopView.invalidate());
                desktopView.contextMenu.createMenu(item);
                menuView = desktopView.contextMenu.getMenu();
                desktopView.addView(menuView);
                desktopView.contextMenu.showMenu(xP, yP);
                break;
            case "AppFolderIcon":
                desktopView.subFolderContextMenu = new FolderMenu(activity, item, desktopView, mOnViewClickListener);
                desktopView.subFolderContextMenu.createMenu();
                desktopView.addView(desktopView.subFolderContextMenu.getMenu());
                desktopView.subFolderContextMenu.showMenu(xP, yP);
                break;
            case "FileFolderIcon":
                desktopView.fileFolderContextMenu = new ViewItemMenu(activity, mOnViewClickListener, desktopView);
                desktopView.fileFolderContextMenu.createMenu(item);
                desktopView.addView(desktopView.fileFolderContextMenu.getMenu());
                desktopView.fileFolderContextMenu.showMenu(xP, yP);
                break;
            default:
                return;
        }
        desktopView.isMenuVisible = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, rows * (mViewSize + rowSpacing) + rowSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (desktopView == null) {
            return;
        }
        for (ViewItem item : mViews) {
            if (item.icon == null || item.icon.isRecycled()) {
                continue;
            }
            canvas.drawBitmap(item.icon, item.xP, item.yP, null);
            String label = "AppIcon".equals(item.type) && item.rename != null && !item.rename.isEmpty() ? item.rename : item.label;
            if (label.length() >= desktopView.maxTextLength) {
                label = label.substring(0, desktopView.maxTextLength - 2).trim() + "..";
            }
            Paint paint = enableShadow ? desktopView.shadowPaint : desktopView.mTextPaint;
            int textWidth = (int) paint.measureText(label);
            canvas.drawText(label, item.xP + (mViewSize - textWidth) / 2f, item.yP + mViewSize - desktopView.textYOffest, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && folderViewScroll != null) {
            folderViewScroll.setScrollingEnabled(true);
        }
        return mGesture.onTouchEvent(event);
    }
}
