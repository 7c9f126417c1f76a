/*
 * Draws a desktop page: icon entries in mViews are painted on the canvas, widgets are child views
 * placed by margins, and items keep separate portrait and landscape positions. refreshAppGrid
 * sizes the grid, loads the page's items, fills missing positions and builds icon bitmaps on a
 * single-thread executor before attaching widgets on the UI thread. onTouch records down, move and
 * up points into shared arrays that the click, long-press, drawing, swap and resize code all
 * hit-test against, so it has to see each event first. A drag ends in a swap, folder insertion,
 * widget removal, resize or page move, each written to the database.
 */
package desktop.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.mh.darklauncher.DB.AppDatabase;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.EditTextTaskActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.activity.WeatherSettings;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.DB.DesktopItem;
import desktop.Menus.AppEmptyMenu;
import desktop.Menus.AppMenu;
import desktop.Menus.CustomizeMenu;
import desktop.Menus.DesktopContextMenu;
import desktop.Menus.DesktopPageMenu;
import desktop.Menus.FolderMenu;
import desktop.Menus.SpecialItemMenu;
import desktop.Menus.ViewItemMenu;
import desktop.Menus.WallpaperMenu;
import desktop.Menus.WidgetsMenu;
import desktop.Util.ColorShader;
import desktop.Util.DesktopUtils;
import desktop.Util.IconCreator;
import desktop.Util.ShadowHelper;
import desktop.windows.AppFolderWindow;

import desktop.ViewItem;
import listener.ViewItemClickListener;
import callback.BoolResultCallback;
import callback.ListResultCallback;
import callback.VoidOkCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class DesktopView extends FrameLayout implements View.OnTouchListener, View.OnLongClickListener {

    /**
     * Items sit in grid order: calculateGridPositions gives the i-th entry the i-th cell, and
     * currentIndex and the swap code address items by this index. Each item carries xP/yP for
     * portrait and xL/yL for landscape, with -1 meaning no position yet. Icon entries are painted
     * from here in onDraw; widget entries also own a child view.
     */
    public ArrayList<ViewItem> mViews = new ArrayList();//All desktop icons and widgets
    final Context mContext;
    /**
     * Item under the active gesture: set when a long press hits an icon or widget, when
     * isWidgetContained starts a resize, or by addWidgetView. ACTION_UP releases it outside a
     * resize or a cross-page move, and the edge timer copies it onto the neighbouring page's view.
     */
    private ViewItem currentView;
    int height;
    /**
     * Point of the last ACTION_DOWN in this view's space (raw screen point minus taskbarHeight,
     * see onTouch); widget hit tests and the resize edge lookup use it.
     */
    public final int[] lastTouchDownXY = new int[2];
    /**
     * Latest finger position, updated on every ACTION_MOVE; drag placement, the swap target, the
     * page-flip edge test and the resize outline all read it.
     */
    public final int[] lastTouchMoveXY = new int[2];
    /**
     * Point of the last ACTION_UP; desktopOnClick hit-tests against it. onTouch stores it before
     * handing the event to mGesture, so a tap callback from the detector already sees the new
     * value.
     */
    private final int[] lastTouchUpXY = new int[2];
    /**
     * Last finger point that passed the size and margin checks in drawWidgetRect; when the finger
     * goes past those limits the resize outline stays frozen here.
     */
    public final int[] lastTouchDrawingXY = new int[2];
    public GestureDetector mGesture;
    private Animation scaleDownAnimation;
    /**
     * diff_top and diff_left hold the finger's offset from a dragged widget's top-left corner at
     * grab time, so the widget moves with the grab point instead of snapping its corner to the
     * finger. ACTION_UP resets both to 0, and systemWidgetTouch treats 0,0 as not yet set.
     */
    private int diff_top;
    private int diff_left;
    private Paint mGridPaint;
    private Paint mCirclePaint;
    /**
     * Side of one square grid cell; starts as a dp count and setViewParams overwrites it with the
     * pixel value that the rest of the class uses.
     */
    public int mViewSize = 75;//set view size
    /**
     * Horizontal room around an icon inside its cell: the icon is drawn mViewPadding/2 from the
     * cell's left, and refreshAppGrid sets iconScaledSize to mViewSize minus this.
     */
    private int mViewPadding = 30;//set Icon Padding
    /**
     * Pixel side icons are scaled to; recomputed by refreshAppGrid and used by getMask,
     * setBitmapAndText and the icon background rescale.
     */
    int iconScaledSize = 45;
    Paint mTextPaint;
    int textSize = 12;
    /**
     * Labels of this length or more are shortened in drawText to maxTextLength - 2 characters plus
     * two dots.
     */
    int maxTextLength = 12;
    /**
     * Compared with 1, the value of Configuration.ORIENTATION_PORTRAIT, to pick the portrait
     * (xP/yP) or landscape (xL/yL) fields. It stays 0 until refreshAppGrid reads the
     * configuration, so code running earlier takes the landscape branch.
     */
    public int orientation = 0;
    /**
     * View-wide resize mode, separate from each item's own isResizeEnabled flag; while true a long
     * press does nothing and ACTION_UP commits the new widget size.
     */
    private boolean isResizeEnabled;
    int width;
    public AppMenu contextMenu;
    ViewItemMenu fileFolderContextMenu;
    FolderMenu folderContextMenu;
    FolderMenu subFolderContextMenu;
    AppEmptyMenu adAppContextMenu;
    private DesktopContextMenu desktopMenu;
    public WallpaperMenu wallpaperMenu;
    public WidgetsMenu widgetsMenu;
    public CustomizeMenu customizeMenu;
    public DesktopPageMenu desktopPageMenu;
    private SpecialItemMenu systemMenu;
    private DesktopGestureListener myGestureListener;
    /**
     * Pixels the finger must move before a drag counts as moved or an open menu is closed.
     */
    private final float SCROLL_THRESHOLD = 10;

    public AppFolderWindow appFolderWindow;

    public boolean isCreated = false;
    public boolean refreshWidgets = false;
    /**
     * When true, onTouch stops passing events to mGesture; the pinch detector still receives them.
     */
    public boolean isEventConsumed = false;
    public Bitmap adsBitmap;
    /**
     * Guards the edge timer so repeated move events at the screen edge do not restart it; onTick
     * also sets it and ACTION_UP clears it.
     */
    boolean isTimerRunning = false;
    /**
     * True only after the long-press lookup finds that the held folder contains no folders; lets a
     * folder icon arm the page-flip timer during a drag. Reset on every ACTION_UP.
     */
    boolean folderMovable = false;
    private ScaleGestureDetector scaleGestureDetector;//create ScaleGestureDetector
    /**
     * Page-flip timer armed from ACTION_MOVE when a dragged icon comes within 30 dp of the left or
     * right edge; if it runs the full 500 ms, onFinish turns the pager one page that way. Leaving
     * the edge or lifting the finger cancels it.
     */
    private final CountDownTimer mDesktopViewTimer = new CountDownTimer(500, 250) {
        @Override
        public void onTick(long millisUntilFinished) {
            isTimerRunning = true;
        }

        @Override
        public void onFinish() {
            // The edge is read from lastTouchMoveXY at finish time, so the direction follows where
            // the finger is after the 500 ms, not where it was when the timer started.
            int totalPages = ((MainActivity) mContext).desktopViewPagerAdapter.getCount();
            int currentPage = ((MainActivity) mContext).view_pager_desktop.getCurrentItem();
            if ((getWidth() - lastTouchMoveXY[0]) < LauncherUtils.convertDpToPixel(30.0f, mContext)) {
                if (currentPage < totalPages) {
                    // On the last page a new page is appended first, but only while there are
                    // fewer than 5. Example: 3 pages and current page 2 adds a fourth page and
                    // moves to index 3; with 5 pages on page 4 nothing is added.
                    if (currentPage == totalPages - 1 && totalPages < 5) {
                        DesktopUtils.addPage((Activity) mContext);
                    }
                    ((MainActivity) mContext).view_pager_desktop.setCurrentItem(currentPage + 1);
                    ((MainActivity) mContext).pageIndicatorView.setVisibility(View.VISIBLE);
                    ((MainActivity) mContext).indicatorCountDownTimer.start();
                    if (((MainActivity) mContext).desktopViewPagerAdapter.views != null) {
                        // The target page's DesktopView receives a copy of the dragged item
                        // carrying the new page index, so that view has a current item while the
                        // finger continues there.
                        DesktopView desktopView = ((MainActivity) mContext).desktopViewPagerAdapter.views.get(currentPage + 1);
                        if (desktopView != null && currentView != null) {
                            desktopView.currentView = DesktopUtils.copyViewItem(currentView, currentPage + 1);
                        }
                    }
                }
            } else if (currentPage > 0) {
                // Left edge: within 30 dp of x = 0, and only when a previous page exists.
                if (lastTouchMoveXY[0] < LauncherUtils.convertDpToPixel(30.0f, mContext)) {
                    ((MainActivity) mContext).view_pager_desktop.setCurrentItem(currentPage - 1);
                    ((MainActivity) mContext).pageIndicatorView.setVisibility(View.VISIBLE);
                    ((MainActivity) mContext).indicatorCountDownTimer.start();
                    if (((MainActivity) mContext).desktopViewPagerAdapter.views != null) {
                        DesktopView desktopView = ((MainActivity) mContext).desktopViewPagerAdapter.views.get(currentPage - 1);
                        if (desktopView != null && currentView != null) {
                            desktopView.currentView = DesktopUtils.copyViewItem(currentView, currentPage - 1);
                        }
                    }
                }
            }
        }
    };

    /**
     * Rebuilds a widget's child view from DesktopUtils.getWidget, makes it currentView and applies
     * its saved margins. ACTION_UP uses it after a resize so the widget is recreated at its new
     * size, and refreshWidgets uses it for freshly loaded widgets.
     */
    private void addWidgetView(ViewItem viewItem) {
        viewItem.view = DesktopUtils.getWidget(mContext, viewItem, this);
        // A View can have only one parent, so the view is detached from any previous parent;
        // addView would otherwise throw IllegalStateException.
        if (viewItem.view.getParent() != null) {
            ((ViewGroup) viewItem.view.getParent()).removeView(viewItem.view);
        }
        currentView = viewItem;
        addView(viewItem.view);
        setWidgetParams(viewItem);
    }

    /**
     * Tap feedback: shows a copy of the icon 15 dp larger on the activity's overlay, shifted up
     * and left by half the growth so it stays centred on the cell, then hides and clears the
     * overlay after 500 ms. Example: at 3 px per dp the copy grows by 45 px and is shifted by 22
     * px.
     */
    private void animateIcon(ViewItem viewItem) {
        int size = (int) LauncherUtils.convertDpToPixel(15.0f, mContext);
        ((MainActivity) mContext).topViewDrawing.setVisibility(View.VISIBLE);
        if (viewItem.icon != null && !viewItem.icon.isRecycled()) {
            viewItem.tempBmp = DesktopUtils.getResizedBitmap(viewItem.icon, viewItem.icon.getWidth() + size, viewItem.icon.getHeight() + size);
        }
        if (viewItem.tempBmp != null && !viewItem.tempBmp.isRecycled()) {
            int xP;
            int yP;
            if (orientation == 1) {
                xP = viewItem.xP;
                yP = viewItem.yP;
                xP -= size / 2;
                yP -= size / 2;
            } else {
                xP = viewItem.xL;
                yP = viewItem.yL;
                xP -= size / 2;
                yP -= size / 2;
            }
            ((MainActivity) mContext).topViewDrawing.setParams(viewItem.tempBmp, xP, yP);
            ((MainActivity) mContext).topViewDrawing.invalidate();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) mContext).topViewDrawing.setVisibility(View.GONE);
                ((MainActivity) mContext).topViewDrawing.clearDrawing();
            }
        }, 500);
    }

    /**
     * Commits a resize: converts posDifference, the pixel gap between the grabbed edge and the
     * finger, to dp and grows or shrinks the widget on that edge through DesktopUtils. Gaps of 10
     * dp or less are ignored. The signs are arranged so the increase calls get a positive value
     * and the decrease calls a negative one, and the last argument is true for the top and left
     * edges, false for bottom and right. Must run before ACTION_UP clears resizeRect.
     */
    private void applyMovement() {
        switch (resizeRect) {
            case "top_rect":
                if (Math.abs(posDifference) > DesktopUtils.convertDpToPixel(mContext, 10)) {
                    if (posDifference > 0) {
                        DesktopUtils.increaseHeight((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), screen_height, true);
                    } else {
                        DesktopUtils.decreaseHeight((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), true);
                    }
                }
                break;
            case "bottom_rect":
                if (Math.abs(posDifference) > DesktopUtils.convertDpToPixel(mContext, 10)) {
                    if (posDifference > 0) {
                        // For the bottom edge posDifference is edge minus finger, positive when
                        // the finger is above the edge, so it is negated. Example: bottom at 800
                        // and finger at 740 gives 60, passed on as -60 px to decreaseHeight;
                        // finger at 860 gives -60, passed as 60 px to increaseHeight.
                        posDifference *= -1;
                        DesktopUtils.decreaseHeight((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), false);
                    } else {
                        posDifference *= -1;
                        DesktopUtils.increaseHeight((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), screen_height, false);
                    }
                }
                break;
            case "right_rect":
                if (Math.abs(posDifference) > DesktopUtils.convertDpToPixel(mContext, 10)) {
                    if (posDifference > 0) {
                        posDifference *= -1;
                        DesktopUtils.decreaseWidth((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), false);
                    } else {
                        posDifference *= -1;
                        DesktopUtils.increaseWidth((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), screen_width, false);
                    }
                }
                break;
            case "left_rect":
                if (Math.abs(posDifference) > DesktopUtils.convertDpToPixel(mContext, 10)) {
                    if (posDifference > 0) {
                        DesktopUtils.increaseWidth((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), screen_width, true);
                    } else {
                        DesktopUtils.decreaseWidth((Activity) mContext, currentView, this, (int) LauncherUtils.convertPixelsToDp(posDifference, mContext), true);
                    }
                }
                break;
        }
    }

    /**
     * Assigns cells column by column: index i goes to row i % totalRows of column i / totalRows,
     * rows stepping by mViewSize + ySpacing from ySpacing, columns by mViewSize + xSpacing +
     * spaceX from startX. An existing item only gets a position for the current orientation when
     * both its coordinates are -1, so moved icons keep their place. Indexes past the end of mViews
     * get new AppEmpty placeholders, so every cell up to totalGridSize has an entry. Relies on
     * getGridSize having set totalRows, totalCol, totalGridSize and width.
     */
    private synchronized void calculateGridPositions(int pageNo) {
        int startX, startY, spaceX;
        int i;
        int positionY = 0;
        startX = (int) (LauncherUtils.convertDpToPixel(13f, mContext));
        // Gap that spreads the spare width between columns. Example: width 1080, startX 35,
        // mViewSize 206, xSpacing 0 and totalCol 4 give 35/6 + (1080 - 70 - 824)/3 = 5 + 62 = 67,
        // so columns start at 35, 308, 581 and 854 and the last ends at 1060.
        spaceX = startX / (totalCol + 2) + (width - startX * 2 - (mViewSize + xSpacing) * totalCol) / (totalCol - 1);
        startY = ySpacing;

        for (i = 0; i < totalGridSize; i++) {
            // move to the next column once the current one is full
            if (positionY == totalRows) {
                startY = ySpacing;
                startX += mViewSize + xSpacing + spaceX;
                positionY = 0;
            }
            positionY++;

            // The first cell of each column keeps startY = ySpacing; every later cell moves down
            // one cell plus spacing. Example: ySpacing 38 and mViewSize 206 give rows at 38, 282,
            // 526 and so on.
            if (i % totalRows != 0)
                startY += mViewSize + ySpacing;

            //on orientation change only fill positions that don't exist yet
            if (i < mViews.size()) {
                //Check If Orientation is Portrait also Portrait pos not exists
                if (orientation == 1) {
                    if (mViews.get(i).xP == -1 && mViews.get(i).yP == -1) {
                        mViews.get(i).xP = startX;
                        mViews.get(i).yP = startY;
                    }
                } else {
                    //Landscape pos not exists
                    if (mViews.get(i).xL == -1 && mViews.get(i).yL == -1) {
                        mViews.get(i).xL = startX;
                        mViews.get(i).yL = startY;
                    }
                }
            } else {
                // add empty icons
                ViewItem viewItem = new ViewItem();
                // Placeholder for a free cell; it takes part in swaps like any icon, so dropping
                // an icon on an empty cell trades positions with it.
                viewItem.type = "AppEmpty";
                viewItem.pageNo = pageNo;
                if (orientation == 1) {
                    if (viewItem.xP == -1 && viewItem.yP == -1) {
                        viewItem.xP = startX;
                        viewItem.yP = startY;
                    }
                } else {
                    if (viewItem.xL == -1 && viewItem.yL == -1) {
                        viewItem.xL = startX;
                        viewItem.yL = startY;
                    }
                }
                mViews.add(viewItem);
            }
        }
    }

    /**
     * Signed pixel distance from the grabbed widget edge to the finger, stored in posDifference
     * for applyMovement. ACTION_MOVE calls this before lastTouchMoveXY takes the new point, so it
     * measures against the previous move event. Example for left_rect: widget at x 200 and finger
     * at 150 give 50, meaning the finger is 50 px outside the left edge.
     */
    private void calculatePositionDifference() {
        switch (resizeRect) {
            case "top_rect":
                posDifference = (int) (currentView.view.getY() - lastTouchMoveXY[1]);
                break;
            case "bottom_rect":
                posDifference = (int) (currentView.view.getY() + currentView.view.getHeight()) - lastTouchMoveXY[1];
                break;
            case "right_rect":
                posDifference = (int) (currentView.view.getX() + currentView.view.getWidth()) - lastTouchMoveXY[0];
                break;
            case "left_rect":
                posDifference = (int) (currentView.view.getX() - lastTouchMoveXY[0]);
                break;
        }
    }

    /**
     * Opens the ad icon menu next to its cell. Horizontal rule shared by the icon menus: if a 170
     * dp menu starting at the icon would pass the right edge, it moves left by 170 dp less one
     * cell so its right side meets the cell's right side; else if the icon is in the right half it
     * moves left a full 170 dp. Vertically the menu goes above the cell (its height plus a quarter
     * cell) in the lower half of the page and just below the cell otherwise.
     */
    private void createAdAppMenu(int currentIndex, int xP, int yP) {
        adAppContextMenu = new AppEmptyMenu(mContext, this);
        addView(adAppContextMenu.getMenu());
        adAppContextMenu.createMenu(mViews.get(currentIndex));
        int widthScreen = getWidth();
        // Example at 2.75 px per dp (170 dp = 467 px, cell 206, page 1080): an icon at x 854 would
        // end past the edge, so the menu goes to 854 - 467 + 206 = 593; an icon at x 581 fits but
        // is past the middle, so the menu goes to 114.
        if ((xP + DesktopUtils.convertDpToPixel(mContext, 170)) > widthScreen) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (xP > widthScreen / 2) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170);
        }
        if (yP > (getHeight() / 2)) {
            yP = yP - (DesktopUtils.convertDpToPixel(mContext, 110) + (mViewSize / 4));
        } else {
            yP = yP + mViewSize;
        }
        adAppContextMenu.showMenu(xP, yP);
        isMenuVisible = true;
    }

    /**
     * Same placement as the other icon menus, with 190 dp as the height reserved above the cell.
     * The menu's click callback only redraws this view.
     */
    private void createAppMenu(int currentIndex, int xP, int yP) {
        contextMenu = new AppMenu(false, (Activity) mContext, false, this, new ViewItemClickListener() {
            @Override
            public void onItemClick(int viewId, int pos) {
                invalidate();
            }
        });
        addView(contextMenu.getMenu());
        contextMenu.createMenu(mViews.get(currentIndex));
        int widthScreen = getWidth();
        if ((xP + DesktopUtils.convertDpToPixel(mContext, 170)) > widthScreen) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (xP > widthScreen / 2) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170);
        }
        if (yP > (getHeight() / 2)) {
            yP = yP - (DesktopUtils.convertDpToPixel(mContext, 190) + (mViewSize / 4));
        } else {
            yP = yP + mViewSize;
        }
        contextMenu.showMenu(xP, yP);
        isMenuVisible = true;
    }

    /**
     * Opens the page menu for a long press on empty space, with its top-left 140 dp left of and
     * above the page centre.
     */
    private void createDesktopMenu() {
        desktopMenu = new DesktopContextMenu(mContext, this);
        addView(desktopMenu.getMenu());
        desktopMenu.createMenu();
        desktopMenu.showMenu((int) (getWidth() / 2 - LauncherUtils.convertDpToPixel(140, mContext)),
                (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(140, mContext)));
        isMenuVisible = true;
    }

    private void createFileFolderMenu(int currentIndex, int xP, int yP) {
        fileFolderContextMenu = new ViewItemMenu(mContext, new ViewItemClickListener() {
            @Override
            public void onItemClick(int viewId, int pos) {
                invalidate();
            }
        }, this);
        addView(fileFolderContextMenu.getMenu());
        fileFolderContextMenu.createMenu(mViews.get(currentIndex));
        int widthScreen = getWidth();
        if ((xP + DesktopUtils.convertDpToPixel(mContext, 170)) > widthScreen) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (xP > widthScreen / 2) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170);
        }
        if (yP > (getHeight() / 2)) {
            yP = yP - (DesktopUtils.convertDpToPixel(mContext, 110) + (mViewSize / 4));
        } else {
            yP = yP + mViewSize;
        }
        fileFolderContextMenu.showMenu(xP, yP);
        isMenuVisible = true;
    }

    private void createFolderMenu(int currentIndex, int xP, int yP) {
        folderContextMenu = new FolderMenu(mContext, mViews.get(currentIndex), this);
        addView(folderContextMenu.getMenu());
        folderContextMenu.createMenu();
        int widthScreen = getWidth();
        if ((xP + DesktopUtils.convertDpToPixel(mContext, 170)) > widthScreen) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (xP > widthScreen / 2) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170);
        }
        if (yP > (getHeight() / 2)) {
            yP = yP - (DesktopUtils.convertDpToPixel(mContext, 110) + (mViewSize / 4));
        } else {
            yP = yP + mViewSize;
        }
        folderContextMenu.showMenu(xP, yP);
        isMenuVisible = true;
    }

    /**
     * Menu for system icons and locked app folders, placed from the item's stored position for the
     * current orientation with the same horizontal rule as the other icon menus. In the lower half
     * one specific label gets 190 dp of room above the cell and every other label 140 dp.
     */
    private void createSystemMenu(ViewItem currentView) {
        systemMenu = new SpecialItemMenu((Activity) mContext, this);
        addView(systemMenu.getMenu());
        systemMenu.createMenu(currentView);
        int xP;
        int yP;
        if (orientation == 1) {
            xP = currentView.xP;
            yP = currentView.yP;
        } else {
            xP = currentView.xL;
            yP = currentView.yL;
        }
        int widthScreen = getWidth();
        if ((xP + DesktopUtils.convertDpToPixel(mContext, 170)) > widthScreen) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (xP > widthScreen / 2) {
            xP = xP - DesktopUtils.convertDpToPixel(mContext, 170);
        }
        if (yP > (getHeight() / 2)) {
            if (currentView.label.equals("Recycle Bin")) {
                yP = yP - (DesktopUtils.convertDpToPixel(mContext, 190) + (mViewSize / 4));
            } else {
                yP = yP - (DesktopUtils.convertDpToPixel(mContext, 140) + (mViewSize / 4));
            }
        } else {
            yP = yP + mViewSize;
        }
        systemMenu.showMenu(xP, yP);
        isMenuVisible = true;
    }

    /**
     * Paints one icon entry at its position for the current orientation, then its label and, when
     * noti_count is above 0, a dot of radius 6 dp in the item's notiColor 55 dp right and 7 dp
     * down from the cell corner. Out-of-range indexes and items without a live bitmap draw
     * nothing, which covers placeholders carrying no icon.
     */
    private void drawDesktopIcon(Canvas canvas, int index) {
        if (index > -1 && index < mViews.size()) {
            if (mViews.get(index).icon != null && !mViews.get(index).icon.isRecycled()) {
                if (orientation == 1) {
                    canvas.drawBitmap(mViews.get(index).icon, mViews.get(index).xP, mViews.get(index).yP, null);
                    drawText(canvas, index, mViews.get(index).xP, mViews.get(index).yP);
                    if (mViews.get(index).noti_count > 0) {
                        mNotiPaint.setColor(mViews.get(index).notiColor);
                        canvas.drawCircle(mViews.get(index).xP + DesktopUtils.convertDpToPixel(mContext, 55),
                                mViews.get(index).yP + DesktopUtils.convertDpToPixel(mContext, 7),
                                DesktopUtils.convertDpToPixel(mContext, 6), mNotiPaint);
                    }
                } else {
                    canvas.drawBitmap(mViews.get(index).icon, mViews.get(index).xL, mViews.get(index).yL, null);
                    drawText(canvas, index, mViews.get(index).xL, mViews.get(index).yL);
                    if (mViews.get(index).noti_count > 0) {
                        mNotiPaint.setColor(mViews.get(index).notiColor);
                        canvas.drawCircle(mViews.get(index).xL + DesktopUtils.convertDpToPixel(mContext, 55),
                                mViews.get(index).yL + DesktopUtils.convertDpToPixel(mContext, 7),
                                DesktopUtils.convertDpToPixel(mContext, 6), mNotiPaint);
                    }
                }
            }
        }
    }

    /**
     * Shows the enlarged drag copy (tempBmp) at the given point on the activity's overlay drawing
     * view; nothing happens without a drag index or a live copy.
     */
    private void drawDesktopIconTop(int currentIndex, int xP, int yP) {
        if (currentIndex != -1) {
            if (mViews.size() > currentIndex && mViews.get(currentIndex).tempBmp != null && !mViews.get(currentIndex).tempBmp.isRecycled()) {
                ((MainActivity) mContext).topViewDrawing.setParams(mViews.get(currentIndex).tempBmp, xP, yP);
                ((MainActivity) mContext).topViewDrawing.invalidate();
            }
        }
    }

    /**
     * Called on every draw. Dragged widgets follow the finger with clamped margins and resting
     * widgets get their saved margins re-applied. Icon entries are painted on this canvas except
     * the dragged one, which goes on the overlay: at its own cell until the finger has moved more
     * than SCROLL_THRESHOLD from the down point, then centred on the finger.
     */
    private void drawIcons(Canvas canvas) {
        boolean isDraggingStarted = false;
        // A floating window in currentWindow is kept centred on the finger horizontally, with its
        // top 30 dp above the finger.
        if (currentWindow != null) {
            currentWindow.setX(lastTouchMoveXY[0] - currentWindow.getWidth() / 2);
            currentWindow.setY(lastTouchMoveXY[1] - DesktopUtils.convertDpToPixel(mContext, 30));
        }
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget")) {
                if (isInDragMode) {
                    if (mViews.get(i).isDraging) {
                        try {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();
                            if (orientation == 1) {
                                // Margin is the finger minus the grab offset, clamped so the
                                // widget stays inside the page. Example: finger x 500, diff_left
                                // 40, page width 800, widget width 450: 460 is clamped to 350. The
                                // clamped value is also stored as the item's position, so the drop
                                // point is what swapIcons later saves.
                                params.leftMargin = lastTouchMoveXY[0] - diff_left;
                                params.leftMargin = ensureRange(params.leftMargin, getWidth() - mViews.get(i).view.getWidth());
                                mViews.get(i).xP = params.leftMargin;
                                params.topMargin = lastTouchMoveXY[1] - diff_top;
                                params.topMargin = ensureRange(params.topMargin, getHeight() - mViews.get(i).view.getHeight());
                                mViews.get(i).yP = params.topMargin;
                            } else {
                                params.leftMargin = lastTouchMoveXY[0] - diff_left;
                                params.leftMargin = ensureRange(params.leftMargin, getWidth() - mViews.get(i).view.getWidth());
                                mViews.get(i).xL = params.leftMargin;
                                params.topMargin = lastTouchMoveXY[1] - diff_top;
                                params.topMargin = ensureRange(params.topMargin, getHeight() - mViews.get(i).view.getHeight());
                                mViews.get(i).yL = params.topMargin;
                            }
                            // The outline is drawn from the view's current getX/getY before the
                            // new margins are set, so it shows the widget's last laid-out place.
                            drawWidgetRect(canvas, i);
                            mViews.get(i).view.setLayoutParams(params);
                            // The X Remove target is drawn only while a widget is dragged;
                            // drawRemove also records the text height that swapIcons needs for the
                            // drop test.
                            drawRemove(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mViews.get(i).view != null) {
                    try {
                        // Resting widget: margins come back from the stored position on each
                        // frame, so the view follows its item after orientation or data changes.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();
                        if (orientation == 1) {
                            lp.leftMargin = mViews.get(i).xP;
                            lp.topMargin = mViews.get(i).yP;
                        } else {
                            lp.leftMargin = mViews.get(i).xL;
                            lp.topMargin = mViews.get(i).yL;
                        }
                        drawWidgetRect(canvas, i);
                        mViews.get(i).view.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("AppFolderIcon") ||
                    mViews.get(i).type.equals("FileFolderIcon") || mViews.get(i).type.equals("AppAdIcon")
                    || mViews.get(i).type.equals("SystemIcon") || mViews.get(i).type.equals("LockedAppFolderIcon")
                    || mViews.get(i).type.equals("AppEmpty")) {
                if (isInDragMode) {
                    if (mViews.get(i).isDraging) {
                        isDraggingStarted = true;
                    } else {
                        drawDesktopIcon(canvas, i);
                    }
                } else {
                    drawDesktopIcon(canvas, i);
                }
            }
        }
        // The dragged icon stays on its cell until the finger leaves a 10 px square around the
        // down point; after that it is centred on the finger, nudged by rectOffset and clamped to
        // the page.
        if (isDraggingStarted) {
            if (Math.abs((lastTouchMoveXY[0] - lastTouchDownXY[0])) > SCROLL_THRESHOLD ||
                    Math.abs((lastTouchMoveXY[1] - lastTouchDownXY[1])) > SCROLL_THRESHOLD) {
                // Example: finger x 300, cell 206 and rectOffset 11 give 300 - 103 - 11 = 186,
                // then clamped to 0 .. width - 206.
                int xP = ensureRange(lastTouchMoveXY[0] - mViewSize / 2 - rectOffset, getWidth() - mViewSize);
                int yP = ensureRange(lastTouchMoveXY[1] - mViewSize / 2 - rectOffset, getHeight() - mViewSize);
                drawDesktopIconTop(currentIndex, xP, yP);
            } else if (currentView != null) {
                if (orientation == 1) {
                    drawDesktopIconTop(currentIndex, currentView.xP, currentView.yP);
                } else {
                    drawDesktopIconTop(currentIndex, currentView.xL, currentView.yL);
                }
            }
        }
    }

    /**
     * Draws the X Remove drop target centred horizontally with its baseline at y 50 and stores its
     * text height; removeTextHeight stays 0 until the first widget drag draws it.
     */
    private void drawRemove(Canvas canvas) {
        canvas.drawText("X Remove", getWidth() / 2 - removeTextWidth / 2, 50, mRemovePaint);
        Rect bounds = new Rect();
        mRemovePaint.getTextBounds("X Remove", 0, "X Remove".length(), bounds);
        removeTextHeight = bounds.height();
    }
    Paint mShadowPaint, mRemovePaint;
    int removeTextWidth;
    int removeTextHeight;

    /**
     * Draws the label centred under the icon with its baseline textYOffest above the bottom of the
     * cell; the dragged icon's label is skipped while a drag is on. Text is measured with
     * mTextPaint and drawn with shadowPaint, which both get the same text size.
     */
    private void drawText(Canvas canvas, int index, int xP, int yP) {
        // the dragged icon has no label
        if (isInDragMode && index == currentIndex) {
            return;
        }
        // A non-empty rename replaces the label, but only for AppIcon items.
        String noticountString = "";
        if (mViews.get(index).type.equals("AppIcon") && mViews.get(index).rename != null && !mViews.get(index).rename.isEmpty()) {
            noticountString = mViews.get(index).rename;
        } else {
            noticountString = mViews.get(index).label;
        }
        int maxLength = maxTextLength;
        // Example: maxTextLength 12 and a 15-character label keep the first 10 characters, trim
        // trailing spaces and add two dots; a label of exactly 12 characters is cut too, since the
        // test is greater-or-equal.
        if (noticountString.length() >= maxLength) {
            noticountString = noticountString.substring(0, maxLength - 2) + "";
            noticountString = noticountString.trim() + "..";
        }

        int textWidth = (int) mTextPaint.measureText(noticountString);
        // Centring offset inside the cell; a label wider than the cell gives a negative value, so
        // it overhangs both sides evenly.
        int centerX = (mViewSize - textWidth) / 2;
        canvas.drawText(noticountString, xP + centerX, yP + mViewSize - textYOffest, shadowPaint);
    }
    Paint shadowPaint;

    /**
     * Draws the resize outline and handles for a widget whose own isResizeEnabled is set. With no
     * edge grabbed the outline is the widget bounds grown by 10 dp with four 7 dp handles. With an
     * edge grabbed, that edge follows the finger only while the widget keeps at least 100 dp in
     * that direction and the finger stays 20 dp from the edge of the screen or page; past those
     * limits the outline stays at lastTouchDrawingXY.
     */
    private void drawWidgetRect(Canvas canvas, int i) {
        if (mViews.get(i).isResizeEnabled) {
            float circleRadius = LauncherUtils.convertDpToPixel(7.0f, mContext);
            float offset = LauncherUtils.convertDpToPixel(10.0f, mContext);
            float leftX = mViews.get(i).view.getX();
            float leftY = mViews.get(i).view.getY() + mViews.get(i).view.getHeight() / 2.0f;
            float rightX = mViews.get(i).view.getX() + mViews.get(i).view.getWidth();
            float rightY = mViews.get(i).view.getY() + mViews.get(i).view.getHeight() / 2.0f;
            float topX = mViews.get(i).view.getX() + mViews.get(i).view.getWidth() / 2.0f;
            float topY = mViews.get(i).view.getY();
            float bottomX = mViews.get(i).view.getX() + mViews.get(i).view.getWidth() / 2.0f;
            float bottomY = mViews.get(i).view.getY() + mViews.get(i).view.getHeight();
            switch (resizeRect) {
                case "left_rect":
                    // Left edge: accepted while the right edge is more than 100 dp right of the
                    // finger and the finger is more than 20 dp from the left. Example at 3 px per
                    // dp: right edge 900 and finger 650 give 250, not above 300, so the outline
                    // freezes; finger 550 gives 350 and is accepted.
                    if ((currentView.view.getX() + currentView.view.getWidth()) - lastTouchMoveXY[0] >
                            LauncherUtils.convertDpToPixel(100f, mContext) &&
                            lastTouchMoveXY[0] > LauncherUtils.convertDpToPixel(20f, mContext)) {
                        lastTouchDrawingXY[0] = lastTouchMoveXY[0];
                        lastTouchDrawingXY[1] = lastTouchMoveXY[1];
                        if (orientation == 1) {
                            canvas.drawRect(lastTouchMoveXY[0] - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xP + offset, mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                        } else {
                            canvas.drawRect(lastTouchMoveXY[0] - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xL + offset, mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                        }
                        canvas.drawCircle(lastTouchMoveXY[0] - offset, leftY, circleRadius, mCirclePaint);
                    } else {
                        if (orientation == 1) {
                            canvas.drawRect(lastTouchDrawingXY[0] - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xP + offset, mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                        } else {
                            canvas.drawRect(lastTouchDrawingXY[0] - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xL + offset, mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                        }
                        canvas.drawCircle(lastTouchDrawingXY[0] - offset, leftY, circleRadius, mCirclePaint);
                    }
                    break;
                case "top_rect":
                    // Top edge: same rule vertically, measured from the widget's bottom edge and
                    // the top of the page.
                    if ((currentView.view.getY() + currentView.view.getHeight()) - lastTouchMoveXY[1] >
                            LauncherUtils.convertDpToPixel(100f, mContext) && lastTouchMoveXY[1] > LauncherUtils.convertDpToPixel(20f, mContext)) {
                        lastTouchDrawingXY[0] = lastTouchMoveXY[0];
                        lastTouchDrawingXY[1] = lastTouchMoveXY[1];
                        if (orientation == 1) {
                            canvas.drawRect(leftX - offset, lastTouchMoveXY[1] - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xP + offset, mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                        } else {
                            canvas.drawRect(leftX - offset, lastTouchMoveXY[1] - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xL + offset, mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                        }
                        canvas.drawCircle(topX, lastTouchMoveXY[1] - offset, circleRadius, mCirclePaint);
                    } else {
                        if (orientation == 1) {
                            canvas.drawRect(leftX - offset, lastTouchDrawingXY[1] - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xP + offset, mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                        } else {
                            canvas.drawRect(leftX - offset, lastTouchDrawingXY[1] - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xL + offset, mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                        }
                        canvas.drawCircle(topX, lastTouchDrawingXY[1] - offset, circleRadius, mCirclePaint);
                    }
                    break;
                case "right_rect":
                    // Right edge: the finger must stay more than 100 dp right of the widget's left
                    // edge and 20 dp short of screen_width, the width captured on ACTION_DOWN.
                    if (lastTouchMoveXY[0] - currentView.view.getX() > LauncherUtils.convertDpToPixel(100f, mContext) &&
                            lastTouchMoveXY[0] < (screen_width - LauncherUtils.convertDpToPixel(20f, mContext))) {
                        lastTouchDrawingXY[0] = lastTouchMoveXY[0];
                        lastTouchDrawingXY[1] = lastTouchMoveXY[1];
                        if (orientation == 1) {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, lastTouchMoveXY[0] + offset,
                                    mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                        } else {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, lastTouchMoveXY[0] + offset,
                                    mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                        }
                        canvas.drawCircle(lastTouchMoveXY[0] + offset, rightY, circleRadius, mCirclePaint);
                    } else {
                        if (orientation == 1) {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, lastTouchDrawingXY[0] + offset,
                                    mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                        } else {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, lastTouchDrawingXY[0] + offset,
                                    mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                        }
                        canvas.drawCircle(lastTouchDrawingXY[0] + offset, rightY, circleRadius, mCirclePaint);
                    }
                    break;
                case "bottom_rect":
                    // Bottom edge: limited by this view's height rather than the captured
                    // screen_height.
                    if (lastTouchMoveXY[1] - currentView.view.getY() > LauncherUtils.convertDpToPixel(100f, mContext) &&
                            lastTouchMoveXY[1] < (getHeight() - LauncherUtils.convertDpToPixel(20f, mContext))) {
                        lastTouchDrawingXY[0] = lastTouchMoveXY[0];
                        lastTouchDrawingXY[1] = lastTouchMoveXY[1];
                        if (orientation == 1) {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xP + offset, lastTouchMoveXY[1] + offset, mGridPaint);
                        } else {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xL + offset, lastTouchMoveXY[1] + offset, mGridPaint);
                        }
                        canvas.drawCircle(bottomX, lastTouchMoveXY[1] + offset, circleRadius, mCirclePaint);
                    } else {
                        if (orientation == 1) {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xP + offset, lastTouchDrawingXY[1] + offset, mGridPaint);
                        } else {
                            canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                    mViews.get(i).xL + offset, lastTouchDrawingXY[1] + offset, mGridPaint);
                        }
                        canvas.drawCircle(bottomX, lastTouchDrawingXY[1] + offset, circleRadius, mCirclePaint);
                    }
                    break;
                // No edge grabbed yet: the outline and the four handles sit 10 dp outside the
                // widget.
                default:
                    if (orientation == 1) {
                        canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                mViews.get(i).xP + offset, mViews.get(i).view.getHeight() + mViews.get(i).yP + offset, mGridPaint);
                    } else {
                        canvas.drawRect(leftX - offset, mViews.get(i).view.getY() - offset, mViews.get(i).view.getWidth() +
                                mViews.get(i).xL + offset, mViews.get(i).view.getHeight() + mViews.get(i).yL + offset, mGridPaint);
                    }
                    //left, right, top, bottom edges
                    canvas.drawCircle(leftX - offset, leftY, circleRadius, mCirclePaint);
                    canvas.drawCircle(rightX + offset, rightY, circleRadius, mCirclePaint);
                    canvas.drawCircle(topX, topY - offset, circleRadius, mCirclePaint);
                    canvas.drawCircle(bottomX, bottomY + offset, circleRadius, mCirclePaint);
                    break;
            }
        }
    }

    /**
     * Clamps value to 0 .. max. The upper bound is applied last, so a negative max (item larger
     * than the page) wins: ensureRange(-5, -20) gives -20.
     */
    private int ensureRange(int value, int max) {
        return Math.min(Math.max(value, 0), max);
    }

    /**
     * Loads a bundled drawable into viewItem.icon. BitmapFactory returns null for drawables it
     * cannot decode as a bitmap, such as vector or XML drawables, so those go through
     * ResourcesCompat and are rendered to a bitmap. An id of 0, which getIdentifier gives for an
     * unknown name, skips the fallback and leaves the icon null.
     */
    private void getDesktopItemIcon(int id, ViewItem viewItem) {
        viewItem.icon = BitmapFactory.decodeResource(getResources(), id);
        if (viewItem.icon == null && id > 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), id, null);
            if (drawable != null) {
                viewItem.icon = DesktopUtils.drawableToBitmap(mContext, drawable, true);
            }
        }
    }

    /**
     * Finishes a load for the current orientation. The first time a page is shown in an
     * orientation, widgets are taken out of mViews so calculateGridPositions hands cells only to
     * the other items; the layout is saved, the first-time flag for this page and orientation is
     * cleared, the search widget gets its default place, and the widgets are put back. Later loads
     * only place the search widget on a background thread and call back on the UI thread.
     * setSearchWidgetPos takes a landscape flag, hence the negations.
     */
    private synchronized void handleOrientation(boolean isFirstLoad, final boolean isPortrait, final int pageNo, final VoidOkCallback callback) {
        if (isFirstLoad) {
            removeWidgetsFromList(pageNo, new ListResultCallback() {

                @Override
                public void onResult(ArrayList<ViewItem> viewItems) {
                    // removeAll drops the returned widget entries, so the grid indexes count only
                    // the remaining items.
                    mViews.removeAll(viewItems);
                    calculateGridPositions(pageNo);
                    DesktopUtils.saveData(mViews, !isPortrait, totalGridSize, pageNo, new VoidOkCallback() {
                        @Override
                        public void onOk() {
                            if (isPortrait) {
                                AppPreferences.setPortFirstTime(mContext, String.valueOf(pageNo), false);
                                setSearchWidgetPos(false, pageNo);
                            } else {
                                AppPreferences.setLandFirstTime(mContext, String.valueOf(pageNo), false);
                                setSearchWidgetPos(true, pageNo);
                            }
                            // Widgets return after the save, at the end of the list, past every
                            // grid cell index.
                            mViews.addAll(viewItems);
                            callback.onOk();
                        }
                    });
                }
            });
        } else {
            // setSearchWidgetPos reads and writes the database, so here it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setSearchWidgetPos(!isPortrait, pageNo);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onOk();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Grid dimensions from getGridSize: totalRows * totalCol = totalGridSize cells. refreshAppGrid
     * sets ySpacing to 14 dp; nothing in this class assigns xSpacing, so it stays 0.
     */
    int totalRows = 0;
    int totalCol = 0;
    public int totalGridSize = 0;
    int ySpacing = 0;//vertical space between views
    int xSpacing = 0;//horizontal space between views

    /**
     * Setup shared by all constructors: cell sizes from preferences, touch and gesture listeners,
     * and the paints used by onDraw. setViewParams runs first, while the paints are still null,
     * which is why it null-checks them; their text sizes are set below instead.
     */
    private void initView() {
        setViewParams();
        scaleDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bounce_in);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOnTouchListener(this);
        setOnLongClickListener(this);
        myGestureListener = new DesktopGestureListener(this, mContext);
        mGesture = new GestureDetector(mContext, myGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(mContext, new PinchGestureListener(this, mContext));
        // Nudge subtracted when drawIcons centres the dragged icon on the finger.
        rectOffset = DesktopUtils.convertDpToPixel(mContext, 4);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(Color.WHITE);
        mGridPaint.setStrokeWidth(DesktopUtils.convertDpToPixel(mContext, 2));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mNotiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNotiPaint.setColor(Color.RED);
        mNotiPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.parseColor("#e5e5e5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DesktopUtils.convertDpToPixel(mContext, textSize));
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // Distance of the label baseline above the bottom of the cell.
        textYOffest = DesktopUtils.convertDpToPixel(mContext, 8);
        //check if grid is initialised
        if (!AppPreferences.getIsGridInitialised(mContext)) {
            // Until the grid-initialised preference is set, waits 10 ms for the first measurement;
            // once getGridSize reports cells it sets the flag and loads the page, otherwise it
            // runs initView again, which rebuilds the detectors and paints and schedules another
            // check.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getGridSize() > 0) {
                        AppPreferences.setIsGridInitialised(mContext, true);
                        refreshAppGrid(null);
                    } else {
                        initView();
                    }
                }
            }, 10);
        }
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setTextSize(DesktopUtils.convertDpToPixel(mContext, textSize));
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Gives white labels a 2 dp black shadow offset 2 dp right and down.
        shadowPaint.setShadowLayer(DesktopUtils.convertDpToPixel(mContext, 2), DesktopUtils.convertDpToPixel(mContext, 2), DesktopUtils.convertDpToPixel(mContext, 2), Color.BLACK);
        mRemovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRemovePaint.setColor(Color.WHITE);
        mRemovePaint.setTextSize(DesktopUtils.convertDpToPixel(mContext, 16));
        mRemovePaint.setShadowLayer(DesktopUtils.convertDpToPixel(mContext, 2), DesktopUtils.convertDpToPixel(mContext, 2), DesktopUtils.convertDpToPixel(mContext, 2), Color.BLACK);
        // The remove label width is measured once; drawRemove and swapIcons both use it to centre
        // the X Remove target.
        removeTextWidth = (int) mRemovePaint.measureText("X Remove");
        colorShader = new ColorShader(mContext);
        // Fallback mask for getMask when the activity has no icon_mask; its width also sets the
        // icon size when no size factor is configured.
        local_icon_mask = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.big_mask);
    }
    int posDifference = 0;

    /**
     * Builds every non-widget icon bitmap with setBitmapAndText on the executor thread, then on
     * the UI thread attaches widget views that do not exist yet, rescales the activity's shared
     * icon background, redraws and calls back. Only widget entries whose view is null get a new
     * view, so an entry that already has one is not added again.
     */
    private void initializeViewItems(final VoidOkCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mViews.size(); i++) {
                    if (!mViews.get(i).type.equals("AppWidget")) {
                        setBitmapAndText(mViews.get(i));
                    }
                }
                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Works on a copy so the loop sees a fixed list even if mViews changes
                        // while it runs.
                        ArrayList<ViewItem> viewItems = new ArrayList<>(mViews);
                        //SET WIDGETS
                        for (int i = 0; i < viewItems.size(); i++) {
                            if (viewItems.get(i).type.equals("AppWidget")) {
                                if (viewItems.get(i).view == null) {
                                    viewItems.get(i).view = DesktopUtils.getWidget(mContext, viewItems.get(i), DesktopView.this);
                                    if (viewItems.get(i).view != null) {
                                        try {
                                            if (viewItems.get(i).view.getParent() != null) {
                                                ((ViewGroup) viewItems.get(i).view.getParent()).removeView(viewItems.get(i).view);
                                            }
                                            addView(viewItems.get(i).view);
                                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewItems.get(i).view.getLayoutParams();
                                            if (orientation == 1) {
                                                // Saved margins are applied only when both
                                                // coordinates are above 0; otherwise the widget
                                                // keeps FrameLayout's default top-left placement.
                                                if (viewItems.get(i).xP > 0 && viewItems.get(i).yP > 0) {
                                                    params.leftMargin = viewItems.get(i).xP;
                                                    params.topMargin = viewItems.get(i).yP;
                                                    viewItems.get(i).view.setLayoutParams(params);
                                                }
                                            } else {
                                                if (viewItems.get(i).xL > 0 && viewItems.get(i).yL > 0) {
                                                    params.leftMargin = viewItems.get(i).xL;
                                                    params.topMargin = viewItems.get(i).yL;
                                                    viewItems.get(i).view.setLayoutParams(params);
                                                }
                                            }
                                        } catch (Exception exc) {
                                            exc.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        //scale the icon background to the icon size
                        if (((MainActivity) mContext).iconBg != null && ((MainActivity) mContext).iconBg.getHeight() > 0 && ((MainActivity) mContext).iconBg.getWidth() > 0) {
                            // The shared background is rescaled to iconScaledSize; when that is 0
                            // or less it is first reset to 45 dp.
                            if (iconScaledSize > 0) {
                                ((MainActivity) mContext).iconBg = Bitmap.createScaledBitmap(((MainActivity) mContext).iconBg, iconScaledSize, iconScaledSize, true);
                            } else {
                                iconScaledSize = (int) LauncherUtils.convertDpToPixel(45f, mContext);
                                ((MainActivity) mContext).iconBg = Bitmap.createScaledBitmap(((MainActivity) mContext).iconBg, iconScaledSize, iconScaledSize, true);
                            }
                        }
                        invalidate();
                        if (callback != null) {
                            callback.onOk();
                        }
                    }
                });
            }
        });
    }


    /**
     * True when the last down point lies inside any widget. The rectangle runs from the view's
     * laid-out getX/getY to its saved position plus its size, which is the whole widget when the
     * two agree. Click and long-press handling use it so a widget covering an icon takes the
     * touch.
     */
    private boolean isWidgetFound() {
        boolean found = false;
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i) != null) {
                if (mViews.get(i).view != null && mViews.get(i).type.equals("AppWidget")) {
                    Rect widgRect = new Rect();
                    if (orientation == 1) {
                        widgRect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP,
                                mViews.get(i).view.getHeight() + mViews.get(i).yP);
                    } else {
                        widgRect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL,
                                mViews.get(i).view.getHeight() + mViews.get(i).yL);
                    }
                    if (widgRect.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Ends an icon drag on entry i. Dropping onto a folder adds the dragged item to it unless that
     * item is an ad icon, locked folder or system icon; every other drop swaps the two positions
     * for the current orientation in one transaction and writes both rows with the current page
     * index. Dropping an item on itself does nothing.
     */
    private synchronized void playSwap(final int currentPos, final int i) {
        if (currentPos != i) {
            if (mViews.get(i).type.equals("AppFolderIcon") &&
                    !mViews.get(currentPos).type.equals("AppAdIcon") && !mViews.get(currentPos).type.equals("LockedAppFolderIcon")
                    && !mViews.get(currentPos).type.equals("SystemIcon")) {
                //Add app to folder
                new Thread(new AddToFolderTask(currentPos, i)).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppDatabase appDatabase = FileExplorerApp.getDatabase();
                        appDatabase.runInTransaction(new Runnable() {
                            @Override
                            public void run() {
                                ViewItem viewItem1 = mViews.get(currentPos);
                                // The dragged item's old coordinates are saved before being
                                // overwritten, because the target takes them. Example in portrait:
                                // dragged at (35, 38), target at (308, 282); afterwards the
                                // dragged item is at (308, 282) and the target at (35, 38). The
                                // other orientation's coordinates stay as they were.
                                int xP = viewItem1.xP, yP = viewItem1.yP, xL, yL;
                                xL = viewItem1.xL;
                                yL = viewItem1.yL;
                                if (orientation == 1) {
                                    mViews.get(currentPos).xP = mViews.get(i).xP;
                                    mViews.get(currentPos).yP = mViews.get(i).yP;
                                    appDatabase.viewItemDao().updateItemPortrait(mViews.get(currentPos), ((MainActivity) mContext).view_pager_desktop.getCurrentItem());
                                } else {
                                    mViews.get(currentPos).xL = mViews.get(i).xL;
                                    mViews.get(currentPos).yL = mViews.get(i).yL;
                                    appDatabase.viewItemDao().updateItemLandscape(mViews.get(currentPos), ((MainActivity) mContext).view_pager_desktop.getCurrentItem());
                                }
                                if (orientation == 1) {
                                    mViews.get(i).xP = xP;
                                    mViews.get(i).yP = yP;
                                    appDatabase.viewItemDao().updateItemPortrait(mViews.get(i), ((MainActivity) mContext).view_pager_desktop.getCurrentItem());
                                } else {
                                    mViews.get(i).xL = xL;
                                    mViews.get(i).yL = yL;
                                    appDatabase.viewItemDao().updateItemLandscape(mViews.get(i), ((MainActivity) mContext).view_pager_desktop.getCurrentItem());
                                }
                            }
                        });
                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The redraw and menu flag reset happen on the UI thread after the
                                // transaction returns.
                                invalidate();
                                isMenuVisible = false;
                            }
                        });
                    }
                }).start();
            }
        }
    }
    /**
     * Draws the drag shadow over every cell that contains the finger, including the dragged item's
     * own cell before it moves, to preview the drop target.
     */
    private void previewSwap(Canvas canvas) {
        for (int j = 0; j < mViews.size(); j++) {
            Rect rect = new Rect();
            if (orientation == 1) {
                rect.set(mViews.get(j).xP, mViews.get(j).yP, mViewSize + mViews.get(j).xP, mViewSize + mViews.get(j).yP);
            } else {
                rect.set(mViews.get(j).xL, mViews.get(j).yL, mViewSize + mViews.get(j).xL, mViewSize + mViews.get(j).yL);
            }
            if (rect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                if (currentIndex != -1) {
                    if (tempShadowBitmap != null) {
                        if (orientation == 1) {
                            canvas.drawBitmap(tempShadowBitmap, mViews.get(j).xP, mViews.get(j).yP, mShadowPaint);
                        } else {
                            canvas.drawBitmap(tempShadowBitmap, mViews.get(j).xL, mViews.get(j).yL, mShadowPaint);
                        }
                    }
                }
            }
        }
    }
    /**
     * Reloads the page at the given pager index on the UI thread; used after an item left that
     * page for another.
     */
    private void refreshPreviousDesktop(final int currentPage) {
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DesktopView tempDesktopView = ((MainActivity) mContext).desktopViewPagerAdapter.views.get(currentPage);
                if (tempDesktopView != null) {
                    tempDesktopView.refreshAppGrid(null);
                }
            }
        });
    }

    /**
     * This pulls out as many "AppWidget" entries as the database holds widgets for this view's
     * page, searching from the end of a copy of mViews each time. mViews itself is never changed
     * here; the caller decides what to do with the returned list. The callback always runs on the
     * UI thread.
     */
    private synchronized void removeWidgetsFromList(final int pageNo, final ListResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ViewItem> tempWidgets = new ArrayList<>();
                // The number of widget rows this page has in the database decides how many widget
                // entries are taken out.
                int widgetsCount = FileExplorerApp.getDatabase().viewItemDao().
                        getAllPageDataAsc("Widgets", pageNo).size();
                ArrayList<ViewItem> mWidgetsViews = new ArrayList<>(mViews);
                for (int j = 0; j < widgetsCount; j++) {
                    // Each pass takes the last remaining AppWidget entry. Example: a count of 2
                    // with widgets at indexes 5, 9 and 12 takes 12, then 9; if the list holds
                    // fewer widgets than rows, the extra passes find nothing.
                    for (int k = mWidgetsViews.size() - 1; k >= 0; k--) {
                        if (k < mWidgetsViews.size()) {
                            if (mWidgetsViews.get(k).type.equals("AppWidget")) {
                                tempWidgets.add(mWidgetsViews.get(k));
                                mWidgetsViews.remove(k);
                                break;
                            }
                        }
                    }
                }
                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(tempWidgets);
                    }
                });
            }
        }).start();
    }
    /**
     * Gives the widget stored with id 10006 on this page a default place when it has none for the
     * given orientation (both coordinates -1): landscape puts it 250 dp from the right edge and 20
     * dp down, portrait 30 dp from the left and 75 dp above the bottom. The row is updated in the
     * database and the same numbers are copied onto matching in-memory items.
     */
    private void setSearchWidgetPos(boolean isLandscape, int pageNo) {
        final List<DesktopItem> searchWidget = FileExplorerApp.getDatabase().viewItemDao().getSearchWidgetAsc("Widgets", 10006, pageNo);
        if (searchWidget != null && !searchWidget.isEmpty()) {
            DesktopItem desktopItem = searchWidget.get(0);
            if (isLandscape) {
                if (desktopItem.xL == -1 && desktopItem.yL == -1) {
                    desktopItem.xL = (int) (getWidth() - LauncherUtils.convertDpToPixel(250f, mContext));
                    desktopItem.yL = (int) LauncherUtils.convertDpToPixel(20f, mContext);
                    try {
                        FileExplorerApp.getDatabase().viewItemDao().update(desktopItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateViewItemsLandscape();
                }
            } else {
                if (desktopItem.xP == -1 && desktopItem.yP == -1) {
                    desktopItem.xP = DesktopUtils.convertDpToPixel(mContext, 30);
                    desktopItem.yP = (int) (getHeight() - LauncherUtils.convertDpToPixel(75f, mContext));
                    try {
                        FileExplorerApp.getDatabase().viewItemDao().update(desktopItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateViewItemsPortrait();
                }
            }
        }
    }
    /**
     * Applies saved margins for the current orientation; a coordinate of 0 or -1 leaves the
     * margins as they are.
     */
    private void setWidgetParams(ViewItem viewItem) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewItem.view.getLayoutParams();
        if (orientation == 1) {
            if (viewItem.xP > 0 && viewItem.yP > 0) {
                params.leftMargin = viewItem.xP;
                params.topMargin = viewItem.yP;
                viewItem.view.setLayoutParams(params);
            }
        } else {
            if (viewItem.xL > 0 && viewItem.yL > 0) {
                params.leftMargin = viewItem.xL;
                params.topMargin = viewItem.yL;
                viewItem.view.setLayoutParams(params);
            }
        }
    }

    /**
     * Opens a folder window at 0,0 with the given items. An empty list only shows a toast, and
     * only while the activity is neither finishing nor destroyed.
     */
    private void showFolderContents(ArrayList<ViewItem> list, String label) {
        if (list.isEmpty()) {
            if (mContext != null && !((MainActivity) mContext).isFinishing() && !((MainActivity) mContext).isDestroyed()) {
                Toast.makeText(mContext, label + " is Empty", Toast.LENGTH_LONG).show();
            }
            return;
        }
        appFolderWindow = new AppFolderWindow(mContext, list, label, this);
        addView(appFolderWindow.getMenu());
        appFolderWindow.showMenu(0, 0);
        // Clicking inside the window removes its view, while the appFolderWindow field stays set
        // until hideMenu.
        appFolderWindow.setOnViewClickListener(new ViewItemClickListener() {
            @Override
            public void onItemClick(int col, int row) {
                if (appFolderWindow != null) {
                    if (appFolderWindow.getMenu() != null) {
                        removeView(appFolderWindow.getMenu());
                    }
                }
            }
        });
        isMenuVisible = true;
    }

    /**
     * Fades a menu view out over 200 ms and removes it from this layout when the fade ends, so the
     * view stays attached during the fade. The animation is attached with setAnimation rather than
     * startAnimation, so it runs from the next time the view is drawn.
     */
    private void showRemoveAnimation(final View v) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200);
        v.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /*
    Swap Icons add to folder app and handle folder icons
     */
    private synchronized void swapIcons() {
        // Runs when a drag ends. For icon entries, each cell containing the finger goes to
        // playSwap with the dragged index. For widgets, one under the finger has its coordinates
        // passed to the DAO, and the dragged widget is deleted when its whole rectangle covers the
        // X Remove text box. currentIndex is reset to -1 at the end.
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i) != null) {
                if (!mViews.get(i).type.equals("AppWidget")) {
                    //Movable Icons
                    Rect rect = new Rect();
                    if (orientation == 1) {
                        rect.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                    } else {
                        rect.set(mViews.get(i).xL, mViews.get(i).yL, mViewSize + mViews.get(i).xL, mViewSize + mViews.get(i).yL);
                    }
                    if (rect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                        // currentIndex is -1 when a widget rather than an icon was dragged, so
                        // widget drops never swap icons.
                        if (currentIndex != -1) {
                            playSwap(currentIndex, i);
                        }
                    }
                } else {
                    if (mViews.get(i).view != null) {
                        Rect rect = new Rect();
                        if (orientation == 1) {
                            rect.set(mViews.get(i).xP, mViews.get(i).yP,
                                    mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                        } else {
                            rect.set(mViews.get(i).xL, mViews.get(i).yL,
                                    mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);
                        }
                        // A widget under the finger has its new coordinates handed to the DAO for
                        // the current page.
                        if (rect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                            if (orientation == 1) {
                                FileExplorerApp.getDatabase().viewItemDao().updateItemPortraitBackground(mViews.get(i),
                                        ((MainActivity) mContext).view_pager_desktop.getCurrentItem());
                            } else {
                                FileExplorerApp.getDatabase().viewItemDao().updateItemLandscapeBackground(mViews.get(i),
                                        ((MainActivity) mContext).view_pager_desktop.getCurrentItem());
                            }
                        }
                        Rect rect1 = new Rect();
                        // Box of the X Remove text, centred horizontally around y 50 using the
                        // sizes measured by drawRemove.
                        rect1.set(getWidth() / 2 - (removeTextWidth / 2), 50 - (removeTextHeight / 2),
                                getWidth() / 2 + (removeTextWidth / 2), 50 + (removeTextHeight / 2));
                        //Remove Button
                        if (mViews.get(i) == currentView && rect.contains(rect1)) {
                            Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                            mViews.get(i).view.startAnimation(fadeOut);
                            // Some built-in widget ids also clear the matching widget field on
                            // MainActivity; one id releases its media player first.
                            switch (mViews.get(i).widgetId) {
                                case 10002:
                                    ((MainActivity) mContext).batteryWidget = null;
                                    break;
                                case 100011:
                                    ((MainActivity) mContext).materialBatteryWidget = null;
                                    break;
                                case 10003:
                                    ((MainActivity) mContext).storageWidget = null;
                                    break;
                                case 10009:
                                    ((MainActivity) mContext).materialStorageWidget = null;
                                    break;
                                case 10005:
                                    ((MainActivity) mContext).ramWidget = null;
                                    break;
                                case 10010:
                                    ((MainActivity) mContext).materialRAMWidget = null;
                                    break;
                                case 10007:
                                    if (((MainActivity) mContext).mMusicWidget != null) {
                                        ((MainActivity) mContext).mMusicWidget.releaseMediaPlayer();
                                        ((MainActivity) mContext).mMusicWidget = null;
                                    }
                                    break;
                            }
                            //Delete this widget's row from DB (built-in widgets share their ids across pages)
                            final ViewItem removedWidget = mViews.get(i);
                            // The row is deleted on a background thread through the captured
                            // reference, which stays valid after mViews drops the entry.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileExplorerApp.getDatabase().viewItemDao().deleteItem(removedWidget);
                                }
                            }).start();
                            //Stop resizing if the removed system widget was being resized
                            if (mViews.get(i).isResizeEnabled && mViews.get(i).isSystemWidget) {
                                // Turns off view-level resize mode when the removed widget was the
                                // one being resized.
                                isResizeEnabled = false;
                            }
                            removeView(mViews.get(i).view);
                            mViews.remove(i);
                            hideMenu();
                            // Ends the loop, since index i now points at a different entry.
                            break;
                        }
                    }
                }
            }
        }
        currentIndex = -1;
    }

    /**
     * Index in mViews of the icon being dragged, -1 when none; set by onLongClick and reset on
     * each ACTION_DOWN and after swapIcons.
     */
    private int currentIndex = -1;

    /**
     * Copies the landscape default of setSearchWidgetPos onto every in-memory widget with id
     * 10006.
     */
    private void updateViewItemsLandscape() {
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).widgetId == 10006) {
                mViews.get(i).xL = (int) (getWidth() - LauncherUtils.convertDpToPixel(250f, mContext));
                mViews.get(i).yL = (int) (LauncherUtils.convertDpToPixel(20f, mContext));
            }
        }
    }

    /**
     * Portrait counterpart of updateViewItemsLandscape, with the same numbers setSearchWidgetPos
     * writes.
     */
    private void updateViewItemsPortrait() {
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).widgetId == 10006) {
                mViews.get(i).xP = DesktopUtils.convertDpToPixel(mContext, 30);
                mViews.get(i).yP = (int) (getHeight() - LauncherUtils.convertDpToPixel(75f, mContext));
            }
        }
    }

    /**
     * Grabbed resize edge: empty, or one of left_rect, top_rect, right_rect, bottom_rect as
     * returned by drawResizeWidgetRect on ACTION_DOWN. It picks the branch in
     * calculatePositionDifference, applyMovement and drawWidgetRect, and ACTION_UP clears it.
     */
    String resizeRect = "";
    /**
     * Screen size captured on ACTION_DOWN while resizing; used as the growth limit and for the
     * right-edge margin check.
     */
    int screen_width = 0;
    int screen_height;

    /**
     * Central touch handler. Converts the raw point into this view's space, keeps the shared
     * coordinate arrays current, drives menus, the edge page timer and resize, and on ACTION_UP
     * finishes resizes, icon drags and cross-page moves. It returns false so View's own touch
     * handling still runs, which is what delivers onLongClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x, y;
        // Raw screen coordinates minus taskbarHeight: only y is shifted in portrait, both x and y
        // in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            x = (int) event.getRawX();
            y = (int) event.getRawY() - ((MainActivity) mContext).taskbarHeight;
        } else {
            x = (int) event.getRawX() - ((MainActivity) mContext).taskbarHeight;
            y = (int) event.getRawY() - ((MainActivity) mContext).taskbarHeight;
        }
        // Any second pointer marks the gesture as two-fingered; ACTION_UP clears the flag 100 ms
        // later.
        if (event.getPointerCount() > 1) {
            myGestureListener.isTwoFingers = true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    ((MainActivity) mContext).setFlags();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                // A new touch ends any leftover drag state; currentView is kept so a widget in
                // resize mode can be resized by this touch.
                isInDragMode = false;
                currentIndex = -1;

                lastTouchDownXY[0] = x;
                lastTouchDownXY[1] = y;
                lastTouchMoveXY[0] = x;
                lastTouchMoveXY[1] = y;
                // Any new touch closes open menus.
                hideMenu();
                if (currentView != null) {
                    if (isResizeEnabled) {
                        screen_width = (int) LauncherUtils.getHeightOrWidth(mContext, false);
                        screen_height = (int) LauncherUtils.getHeightOrWidth(mContext, true);
                        // Which resize handle band, if any, the finger went down on; an empty
                        // string means the touch is not a resize.
                        resizeRect = drawResizeWidgetRect();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // An open menu closes once the finger moves more than SCROLL_THRESHOLD between
                // move events.
                if (isMenuVisible && (Math.abs((lastTouchMoveXY[0] - x)) > SCROLL_THRESHOLD || Math.abs((lastTouchMoveXY[1] - y)) > SCROLL_THRESHOLD)) {
                    hideMenu();
                }

                // Runs before lastTouchMoveXY is updated below, so posDifference uses the previous
                // move point.
                if (currentView != null) {
                    if (isResizeEnabled && !resizeRect.isEmpty()) {
                        calculatePositionDifference();
                    }
                }
                lastTouchMoveXY[0] = x;
                lastTouchMoveXY[1] = y;
                if (currentView != null) {
                    // Only app icons, file folder icons and folders without sub-folders can flip
                    // pages. Within 30 dp of either side the timer starts once; moving back inside
                    // cancels it.
                    if (currentView.type.equals("AppIcon") || currentView.type.equals("FileFolderIcon") || (folderMovable && currentView.type.equals("AppFolderIcon"))) {
                        if (x < LauncherUtils.convertDpToPixel(30, mContext) ||
                                (getWidth() - x) < LauncherUtils.convertDpToPixel(30f, mContext)) {
                            if (!isTimerRunning) {
                                isTimerRunning = true;
                                mDesktopViewTimer.start();
                            }
                        } else {
                            if (isTimerRunning) {
                                isTimerRunning = false;
                                mDesktopViewTimer.cancel();
                            }
                        }
                    }
                }
                // Each move redraws, which is how drawIcons moves dragged items.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Finger lifted: the grab offset is cleared and the edge timer stopped first, so
                // no page flip fires after the drop.
                diff_left = diff_top = 0;
                mDesktopViewTimer.cancel();
                isTimerRunning = false;
                if (!isInDragMode) {
                    // Resize commit: all resize flags go off, applyMovement changes the size while
                    // resizeRect still names the edge, the widget view is rebuilt, and the new
                    // size and position are written on the executor.
                    if (isResizeEnabled) {
                        disableWidgetResize();
                        isResizeEnabled = false;
                        applyMovement();
                        // The old view is removed and a fresh one built so the widget picks up its
                        // new dimensions.
                        removeView(currentView.view);
                        addWidgetView(currentView);
                        final ViewItem resizedItem = currentView;
                        if (resizedItem != null) {
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FileExplorerApp.getDatabase().viewItemDao().
                                                updateWidget("Widgets", resizedItem.isSystemWidget,
                                                resizedItem.widgetId, resizedItem.widgetWidthDp, resizedItem.widgetHeightDp,
                                                resizedItem.xP, resizedItem.xL, resizedItem.yP, resizedItem.yL);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    // Cleared only after applyMovement has used it.
                    if (!resizeRect.isEmpty()) {
                        resizeRect = "";
                    }
                }
                if (!isResizeEnabled) {
                    ((MainActivity) mContext).view_pager_desktop.setPagingEnabled(true);
                }
                if (myGestureListener.isTwoFingers) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myGestureListener.isTwoFingers = false;
                        }
                    }, 100);
                }
                ((MainActivity) mContext).topViewDrawing.setVisibility(View.GONE);
                ((MainActivity) mContext).topViewDrawing.clearDrawing();
                // Icon drag end: the enlarged copy is recycled and dropped, then swapIcons
                // resolves the drop.
                if (currentView != null && isInDragMode) {
                    isInDragMode = false;
                    currentView.isDraging = false;
                    if (currentView.tempBmp != null) {
                        currentView.tempBmp.recycle();
                        currentView.tempBmp = null;
                    }
                    swapIcons();
                }
                ((MainActivity) mContext).view_pager_desktop.setPagingEnabled(true);
                lastTouchUpXY[0] = x;
                lastTouchUpXY[1] = y;
                // The shadow bitmap goes back to ShadowHelper; the field keeps its reference until
                // recycleTempShadow clears it.
                ShadowHelper.getInstance(mContext).recycleShadowBitmap(tempShadowBitmap);
                invalidate();
                int currentPage = ((MainActivity) mContext).view_pager_desktop.getCurrentItem();
                // When the edge timer flipped pages during the drag, the item's pageNo differs
                // from the pager's page. For app icons, file folder icons and folders, addShortcut
                // places it on the new page; on success folder children move to the new page, the
                // old row is deleted, the old entry becomes an AppEmpty placeholder and the old
                // page reloads.
                if (currentView != null && currentView.pageNo != currentPage) {
                    if (currentView.type.equals("AppIcon") || currentView.type.equals("FileFolderIcon") || currentView.type.equals("AppFolderIcon")) {
                        DesktopView tempDesktopView = ((MainActivity) mContext).desktopViewPagerAdapter.views.get(currentPage);
                        if (tempDesktopView != null) {
                            // The old page is captured before pageNo is overwritten below, since
                            // the folder update and the reload both need it.
                            final int oldPage = currentView.pageNo;
                            final int newPage = currentPage;
                            final ViewItem movedItem = currentView;
                            currentView.pageNo = currentPage;
                            ((MainActivity) mContext).addShortcut(currentView, new BoolResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        executor.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (movedItem != null) {
                                                    if (movedItem.type.equals("AppFolderIcon")) {
                                                        FileExplorerApp.getDatabase().viewItemDao().updateAllFolderItemsPage(movedItem.label, oldPage, newPage);
                                                    }
                                                }
                                                // The folder's contents are moved first, by label
                                                // and page, and only then is the item's own row
                                                // deleted.
                                                FileExplorerApp.getDatabase().viewItemDao().deleteItem(movedItem);
                                                movedItem.type = "AppEmpty";
                                                if (movedItem.icon != null) {
                                                    movedItem.icon.recycle();
                                                    movedItem.icon = null;
                                                    currentView = null;
                                                }
                                                refreshPreviousDesktop(oldPage);
                                            }
                                        });
                                    } else {
                                        // On failure the old page is reloaded as well.
                                        currentView = null;
                                        refreshPreviousDesktop(oldPage);
                                    }
                                }
                            });
                        }
                        isTimerRunning = false;
                    }
                } else if (!isResizeEnabled) {
                    // Outside a resize the current item is released; during a resize it is kept so
                    // the next touch can continue it.
                    currentView = null;
                }
                folderMovable = false;
                break;
            default:
                invalidate();
                break;
        }
        // The pinch detector sees every event; mGesture only when isEventConsumed is false.
        scaleGestureDetector.onTouchEvent(event);
        if (!isEventConsumed) {
            mGesture.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Opens a folder window: the label equal to the app locker string loads every locked app, any
     * other label loads that folder's items on the current page. Both loaders deliver through a
     * callback that shows the window.
     */
    public void createFolderWindow(final String label) {
        if (label.equals(mContext.getString(R.string.app_locker))) {
            DesktopUtils.getAllLockedApps((MainActivity) mContext, new ListResultCallback() {
                @Override
                public void onResult(ArrayList<ViewItem> viewItems) {
                    showFolderContents(viewItems, label);
                }
            });
        } else {
            DesktopUtils.getData((MainActivity) mContext, label, ((MainActivity) mContext).view_pager_desktop.getCurrentItem(), new ListResultCallback() {
                @Override
                public void onResult(ArrayList<ViewItem> viewItems) {
                    showFolderContents(viewItems, label);
                }
            });
        }
    }

    /**
     * Opens the wallpaper menu with its left edge at the page centre and its top 140 dp above the
     * centre; the widgets, customize and page menus below use the same scheme with 95, 140 and 95
     * dp.
     */
    public void createWallpaperMenu() {
        wallpaperMenu = new WallpaperMenu(mContext, this);
        addView(wallpaperMenu.getMenu());
        wallpaperMenu.createMenu();
        wallpaperMenu.showMenu(getWidth() / 2,
                (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(140, mContext)));
        isMenuVisible = true;
    }

    public void createWidgetsMenu() {
        widgetsMenu = new WidgetsMenu(mContext, this);
        addView(widgetsMenu.getMenu());
        widgetsMenu.createMenu();
        widgetsMenu.showMenu(getWidth() / 2,
                (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(95, mContext)));
        isMenuVisible = true;
    }
    public void createCustomizeMenu() {
        customizeMenu = new CustomizeMenu((Activity) mContext, this);
        addView(customizeMenu.getMenu());
        customizeMenu.createMenu();
        customizeMenu.showMenu(getWidth() / 2,
                (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(140, mContext)));
        isMenuVisible = true;
    }
    public void createDesktopPageMenu() {
        desktopPageMenu = new DesktopPageMenu((Activity) mContext, this);
        addView(desktopPageMenu.getMenu());
        desktopPageMenu.createMenu();
        desktopPageMenu.showMenu(getWidth() / 2,
                (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(95, mContext)));
        isMenuVisible = true;
    }

    /**
     * Handles a tap at lastTouchUpXY. With a menu open the tap only closes it. Otherwise icons are
     * hit-tested by their cells (skipped when the down point was on a widget) and act by type, and
     * widgets are hit-tested by their rectangles, the chosen one acting by widgetId after the
     * loop.
     */
    public void desktopOnClick() {
        // Folder taps set this to false so the hideMenu at the end does not remove the window
        // createFolderWindow opens, since hideMenu also removes appFolderWindow.
        boolean isPopType = true;
        try {
            boolean widgetCliked = isWidgetFound();
            ViewItem viewItem = null;
            for (int i = 0; i < mViews.size(); i++) {
                // The check sits inside the loop, so with a menu open the first pass clears
                // isMenuVisible and exits.
                if (!isMenuVisible) {
                    if (mViews.get(i) == null) {
                        continue;
                    }
                    Rect rect = new Rect();
                    if (!mViews.get(i).type.equals("AppWidget")) {
                        //icons are only clickable when no widget was hit
                        if (!widgetCliked) {
                            if (orientation == 1) {
                                rect.set(mViews.get(i).xP, mViews.get(i).yP, mViews.get(i).xP + mViewSize, mViews.get(i).yP + mViewSize);
                            } else {
                                rect.set(mViews.get(i).xL, mViews.get(i).yL, mViews.get(i).xL + mViewSize, mViews.get(i).yL + mViewSize);
                            }
                            // The drag check keeps the release of a drag from also counting as a
                            // click.
                            if (rect.contains(lastTouchUpXY[0], lastTouchUpXY[1]) && !isInDragMode) {
                                animateIcon(mViews.get(i));
                                switch (mViews.get(i).type) {
                                    case "AppIcon":
                                        ((MainActivity) mContext).onItemClickListener(
                                                new AppItem(mViews.get(i).userId, mViews.get(i).label, true,
                                                        mViews.get(i).pkg, mViews.get(i).infoName, false, mViews.get(i).isLocked,
                                                        mViews.get(i).isCurrentUser), "");
                                        break;
                                    case "LockedAppFolderIcon":
                                        createFolderWindow(mViews.get(i).label);
                                        isPopType = false;
                                        break;
                                    case "AppFolderIcon":
                                        createFolderWindow(mViews.get(i).label);
                                        isPopType = false;
                                        break;
                                    case "FileFolderIcon":
                                        ((MainActivity) mContext).onItemClickListener(new AppItem(mViews.get(i).label, false, R.drawable.ic_mf, mViews.get(i).pkg, false), "");
                                        break;
                                    case "AppAdIcon":
                                        ((MainActivity) mContext).onItemClickListener(
                                                new AppItem(mViews.get(i).userId, mViews.get(i).label, true,
                                                        mViews.get(i).pkg, mViews.get(i).url, mViews.get(i).time,
                                                        mViews.get(i).isCurrentUser), mViews.get(i).time);
                                        break;
                                    case "SystemIcon":
                                        ((MainActivity) mContext).onItemClickListener(new AppItem(mViews.get(i).label, false, R.drawable.ic_system, mViews.get(i).pkg, false), "");
                                        break;
                                }
                            }
                        }
                    } else {
                        if (mViews.get(i).view != null) {
                            if (orientation == 1) {
                                rect.set(mViews.get(i).xP, mViews.get(i).yP,
                                        mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                            } else {
                                rect.set(mViews.get(i).xL, mViews.get(i).yL,
                                        mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);
                            }
                            if (rect.contains(lastTouchUpXY[0], lastTouchUpXY[1])) {
                                if (!isInDragMode) {
                                    viewItem = mViews.get(i);
                                    View child = getChildAt(getChildCount() - 1);
                                    // Overlapping widgets: the scan stops at a hit on the topmost
                                    // child; otherwise a later hit in list order replaces an
                                    // earlier one.
                                    if (child != null && viewItem.view != null && child.equals(viewItem.view)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // a click while a menu is open only closes the menu
                    isMenuVisible = false;
                    break;
                }
            }
            if (viewItem != null) {
                // Widget ids map to fixed actions: 10006 opens search, 10001 opens the system date
                // settings, 10004 opens weather settings only when the theme supplies weather keys
                // (request code 47), and 100012 opens the text task screen with the page index
                // (request code 46). Other ids do nothing.
                switch (viewItem.widgetId) {
                    case 10006:
                        LauncherUtils.openSearch(mContext);
                        break;
                    case 10001:
                        try {
                            mContext.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10004:
                        if (((MainActivity) mContext).appThemeObj != null && ((MainActivity) mContext).appThemeObj.getKeys() != null &&
                                ((MainActivity) mContext).appThemeObj.getKeys().getWeather_keys() != null) {
                            Intent intent = new Intent(mContext, WeatherSettings.class);
                            intent.putExtra("weather_keys", ((MainActivity) mContext).appThemeObj.getKeys().getWeather_keys());
                            ((MainActivity) mContext).startActivityForResult(intent, 47);
                        }
                        break;
                    case 100012:
                        int pageNo = ((MainActivity) mContext).view_pager_desktop.getCurrentItem();
                        Intent intent1 = new Intent(mContext, EditTextTaskActivity.class);
                        intent1.putExtra("page_no", pageNo);
                        ((MainActivity) mContext).startActivityForResult(intent1, 46);
                        break;
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (isPopType) {
            hideMenu();
        }
    }
    /**
     * Clears the per-item resize flag on every system widget in memory, redraws, and clears the
     * flag in the database on a separate thread. The view-level isResizeEnabled is left to the
     * callers.
     */
    public void disableWidgetResize() {
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).isSystemWidget) {
                if (mViews.get(i).isResizeEnabled) {
                    mViews.get(i).isResizeEnabled = false;
                }
            }
        }
        invalidate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileExplorerApp.getDatabase().viewItemDao().disableWidgetResize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Finds the resize handle band the down point falls in, for the first system widget in resize
     * mode with a matching band. Each band is 2 × 45 dp wide and straddles one edge. Checks run
     * left, top, right, bottom, so at an overlap the earlier wins: a point at the widget's
     * top-left corner lies in both the left and top bands and returns left_rect. Returns an empty
     * string when no band matches.
     */
    public String drawResizeWidgetRect() {
        int offset = DesktopUtils.convertDpToPixel(mContext, 45);
        for (int j = 0; j < mViews.size(); j++) {
            if (mViews.get(j).type.equals("AppWidget") && mViews.get(j).isSystemWidget) {
                if (mViews.get(j).isResizeEnabled) {
                    Rect rectLeft = new Rect();
                    Rect rectRight = new Rect();
                    Rect rectTop = new Rect();
                    Rect rectBottom = new Rect();

                    if (orientation == 1) {
                        rectLeft.set((int) mViews.get(j).view.getX() - offset, (int) mViews.get(j).view.getY(), mViews.get(j).xP + offset,
                                mViews.get(j).view.getHeight() + mViews.get(j).yP);
                        rectTop.set((int) mViews.get(j).view.getX(), (int) mViews.get(j).view.getY() - offset, mViews.get(j).view.getWidth() +
                                mViews.get(j).xP, mViews.get(j).yP + offset);
                        rectRight.set((int) mViews.get(j).view.getX() + mViews.get(j).view.getWidth() - offset, (int) mViews.get(j).view.getY(),
                                mViews.get(j).view.getWidth() + mViews.get(j).xP + offset,
                                mViews.get(j).view.getHeight() + mViews.get(j).yP);
                        rectBottom.set((int) mViews.get(j).view.getX(), (int) mViews.get(j).view.getY() +
                                        mViews.get(j).view.getHeight() - offset, mViews.get(j).view.getWidth() + mViews.get(j).xP,
                                mViews.get(j).view.getHeight() + mViews.get(j).yP + offset);
                    } else {
                        rectLeft.set((int) mViews.get(j).view.getX() - offset, (int) mViews.get(j).view.getY(), mViews.get(j).xL + offset,
                                mViews.get(j).view.getHeight() + mViews.get(j).yL);
                        rectTop.set((int) mViews.get(j).view.getX(), (int) mViews.get(j).view.getY() - offset, mViews.get(j).view.getWidth() +
                                mViews.get(j).xL, mViews.get(j).yL + offset);
                        rectRight.set((int) mViews.get(j).view.getX() + mViews.get(j).view.getWidth() - offset, (int) mViews.get(j).view.getY(),
                                mViews.get(j).view.getWidth() + mViews.get(j).xL + offset,
                                mViews.get(j).view.getHeight() + mViews.get(j).yL);
                        rectBottom.set((int) mViews.get(j).view.getX(), (int) mViews.get(j).view.getY() +
                                        mViews.get(j).view.getHeight() - offset, mViews.get(j).view.getWidth() + mViews.get(j).xL,
                                mViews.get(j).view.getHeight() + mViews.get(j).yL + offset);
                    }
                    if (rectLeft.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                        return "left_rect";
                    } else if (rectTop.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                        return "top_rect";
                    } else if (rectRight.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                        return "right_rect";
                    } else if (rectBottom.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                        return "bottom_rect";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Puts the system widget under the down point into resize and drag mode: it becomes
     * currentView, is brought to the front, and pager paging is turned off. A previous resize is
     * switched off first, which clears every system widget's flag, and then this widget's flag is
     * set again. System widgets not under the finger lose their flag, and the scan stops at a hit
     * on the topmost child.
     */
    public void isWidgetContained() {
        ViewItem viewItem = null;
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i) != null && mViews.get(i).view != null && mViews.get(i).type.equals("AppWidget")
                    && mViews.get(i).isSystemWidget) {
                Rect rect = new Rect();
                if (orientation == 1) {
                    rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP,
                            mViews.get(i).view.getHeight() + mViews.get(i).yP);
                } else {
                    rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL,
                            mViews.get(i).view.getHeight() + mViews.get(i).yL);
                }
                if (rect.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                    viewItem = mViews.get(i);
                    if (getChildAt(getChildCount() - 1).equals(viewItem.view)) {
                        break;
                    }
                } else {
                    mViews.get(i).isResizeEnabled = false;
                }
            }
        }
        if (viewItem != null) {
            currentView = viewItem;
            if (isResizeEnabled) {
                disableWidgetResize();
                isResizeEnabled = false;
            }
            if (!resizeRect.isEmpty()) {
                resizeRect = "";
            }
            ((MainActivity) mContext).view_pager_desktop.setPagingEnabled(false);
            currentView.isDraging = true;
            currentView.isResizeEnabled = true;
            isResizeEnabled = true;
            isInDragMode = true;
            bringChildToFront(currentView.view);
            requestLayout();
        }
        invalidate();
    }

    /**
     * Floating window that drawIcons keeps under the finger; while it is set a long press starts
     * nothing and the drop preview is skipped.
     */
    public View currentWindow = null;
    /**
     * Pixel nudge from initView, 4 dp.
     */
    int rectOffset;

    /**
     * Long press: starts a widget or icon drag and opens the matching item menu, or opens the page
     * menu on empty space. Ignored while a widget is being resized. Returns true so the press is
     * not also handled as a click.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!isResizeEnabled) {
            ((MainActivity) mContext).view_pager_desktop.setPagingEnabled(false);
            ((MainActivity) mContext).topViewDrawing.setVisibility(View.VISIBLE);
            if (currentWindow == null) {
                boolean popType = true;
                isInDragMode = true;
                // Computed once before the loop: when the down point is on a widget, icons
                // underneath are skipped.
                boolean widgetClicked = isWidgetFound();
                ViewItem viewItem = null;
                for (int i = 0; i < mViews.size(); i++) {
                    if (mViews.get(i).type.equals("AppWidget")) {
                        if (mViews.get(i).view == null) {
                            continue;
                        }
                        Rect rect = new Rect();
                        if (orientation == 1) {
                            rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP,
                                    mViews.get(i).view.getHeight() + mViews.get(i).yP);
                        } else {
                            rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL,
                                    mViews.get(i).view.getHeight() + mViews.get(i).yL);
                        }
                        // Widgets are matched by the down point and start scaleDownAnimation; the
                        // scan stops at a hit on the topmost child, otherwise later hits win.
                        if (rect.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                            mViews.get(i).view.startAnimation(scaleDownAnimation);
                            viewItem = mViews.get(i);
                            View child = getChildAt(getChildCount() - 1);
                            if (child != null && mViews.get(i).view != null && child.equals(viewItem.view)) {
                                break;
                            }
                        }
                    }
                    else if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("SystemIcon")
                            || mViews.get(i).type.equals("LockedAppFolderIcon") || mViews.get(i).type.equals("AppAdIcon")
                            || mViews.get(i).type.equals("FileFolderIcon") || mViews.get(i).type.equals("AppFolderIcon")) {
                        if (widgetClicked) {
                            continue;
                        }
                        Rect rect = new Rect();
                        if (orientation == 1) {
                            rect.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                        } else {
                            rect.set(mViews.get(i).xL, mViews.get(i).yL, mViewSize + mViews.get(i).xL, mViewSize + mViews.get(i).yL);
                        }
                        // Icons are matched by the latest move point, which equals the down point
                        // unless the finger moved before the long press fired.
                        if (rect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                            mViews.get(i).isDraging = true;
                            int size = (int) LauncherUtils.convertDpToPixel(15.0f, mContext);
                            // An enlarged copy 15 dp larger than the icon is made for the overlay
                            // drawing during the drag.
                            if (mViews.get(i).icon != null && !mViews.get(i).icon.isRecycled()) {
                                mViews.get(i).tempBmp = DesktopUtils.getResizedBitmap(mViews.get(i).icon, mViews.get(i).icon.getWidth() + size, mViews.get(i).icon.getHeight() + size);
                            }
                            currentView = mViews.get(i);
                            currentIndex = i;
                            // isInDragMode was set to true above, so every hit icon opens a menu;
                            // its type decides which one.
                            if (isInDragMode) {
                                switch (mViews.get(i).type) {
                                    case "AppIcon":
                                        if (orientation == 1) {
                                            createAppMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createAppMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                    case "SystemIcon":
                                    case "LockedAppFolderIcon":
                                        createSystemMenu(mViews.get(currentIndex));
                                        break;
                                    case "AppFolderIcon":
                                        if (orientation == 1) {
                                            createFolderMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createFolderMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                    case "FileFolderIcon":
                                        if (orientation == 1) {
                                            createFileFolderMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createFileFolderMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                    case "AppAdIcon":
                                        if (orientation == 1) {
                                            createAdAppMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createAdAppMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                }
                                // Shadow that previewSwap draws over the drop cell, made from the
                                // icon and given a blurred outline.
                                tempShadowBitmap = ShadowHelper.getInstance(mContext).createMediumDropShadow(mViews.get(i).icon);
                                if (tempShadowBitmap != null) {
                                    Canvas tempCanvas = new Canvas(tempShadowBitmap);
                                    ShadowHelper.getInstance(mContext).applyExpensiveOutlineWithBlur(tempShadowBitmap, tempCanvas);
                                }
                                // popType false keeps the page menu closed; break ends the scan at
                                // the first hit icon.
                                popType = false;
                                break;
                            }
                        }
                    }
                }
                if (viewItem != null) {
                    viewItem.isDraging = true;
                    currentView = viewItem;
                    if (orientation == 1) {
                        // Grab offset. Example in portrait: finger (500, 300) and widget at (460,
                        // 250) give (40, 50); moving the finger to (600, 400) then places the
                        // widget at (560, 350).
                        diff_left = lastTouchMoveXY[0] - viewItem.xP;
                        diff_top = lastTouchMoveXY[1] - viewItem.yP;
                    } else {
                        diff_left = lastTouchMoveXY[0] - viewItem.xL;
                        diff_top = lastTouchMoveXY[1] - viewItem.yL;
                    }
                    bringChildToFront(viewItem.view);
                    requestLayout();
                    popType = false;
                }
                // Nothing was hit, so the long press opens the page menu.
                if (popType) {
                    createDesktopMenu();
                }
                invalidate();
                // On the executor, after any icon builds queued before it, checks whether the held
                // folder contains folders; folderMovable becomes true only when the lookup returns
                // null or an empty list.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // check if folder contains more folders
                            if (currentView != null && currentView.type.equals("AppFolderIcon")) {
                                List<DesktopItem> tempDesktopItemList = FileExplorerApp.getDatabase().viewItemDao().folderHasFolders(
                                        currentView.label, currentView.pageNo, currentView.type);
                                folderMovable = tempDesktopItemList == null || tempDesktopItemList.isEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            } else
                return true;
        } else {
            return true;
        }
    }

    /**
     * Draws under the same lock as setBitmapAndText, so drawing waits while an item's bitmap is
     * being replaced and recycled there. The drop preview is drawn first, then the icons and
     * widget outlines over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        lock.lock();
        try {
            if (mViews != null) {
                if (isInDragMode) {
                    if (currentWindow == null) {
                        previewSwap(canvas);
                    }
                }
                drawIcons(canvas);
            }
        } finally {
            lock.unlock();
        }
        // Child widget views are drawn after onDraw, in dispatchDraw, so they appear above the
        // painted icons.
        super.onDraw(canvas);
    }
    /**
     * Bitmap mask
     */
    private Bitmap local_icon_mask;

    private ColorShader colorShader;

    /**
     * Builds a masked app icon on a background: a bitmap the size of the background is created and
     * the background drawn into it, the icon scaled to a target size is cut by the activity's
     * icon_mask (or the local mask) through ColorShader and centred on it, and the activity's
     * front_panel, if any, is drawn on top. The masked intermediate is recycled here.
     */
    public Bitmap getMask(Bitmap bitmap, Bitmap maskImage) {
        int iconSize;
        // Target size: iconScaledSize times the launcher's icon_size_factor when that factor is
        // positive, else the local mask's width. Example: iconScaledSize 137 and factor 0.8 give
        // 109 px.
        if (((MainActivity) mContext).launcherParam != null && ((MainActivity) mContext).launcherParam.icon_size_factor > 0) {
            iconSize = (int) (iconScaledSize * ((MainActivity) mContext).launcherParam.icon_size_factor);
        } else {
            iconSize = local_icon_mask.getWidth();
        }
        Bitmap icon = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        Bitmap output = Bitmap.createBitmap(maskImage.getWidth(), maskImage.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(maskImage, 0, 0, paint);

        Bitmap tempBitmap;
        if (((MainActivity) mContext).icon_mask != null) {
            tempBitmap = colorShader.mask(icon, ((MainActivity) mContext).icon_mask);
        } else {
            tempBitmap = colorShader.mask(icon, local_icon_mask);
        }

        // center the masked icon on the background
        float second = maskImage.getWidth() / 2 - tempBitmap.getWidth() / 2;
        // The centring offset is computed in ints: a background 160 wide and a masked icon 109
        // wide give 80 - 54 = 26.
        canvas.drawBitmap(tempBitmap, second, second, null);
        if (!tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        if (((MainActivity) mContext).front_panel != null) {
            canvas.drawBitmap(((MainActivity) mContext).front_panel, 0, 0, null);
        }
        return output;
    }

    /**
     * Older masking path: the icon shrunk by 18 dp and inset by 9 dp is drawn first, then the mask
     * is drawn over it with DST_ATOP, which keeps the icon's pixels only where the mask is opaque
     * and shows the mask's own pixels where the icon is transparent.
     */
    public Bitmap getMaskOld(Bitmap bitmap, Bitmap maskImage) {
        int padding = DesktopUtils.convertDpToPixel(mContext, 18);
        Bitmap icon = Bitmap.createScaledBitmap(bitmap, iconScaledSize - padding, iconScaledSize - padding, true);
        Bitmap output = Bitmap.createBitmap(maskImage.getWidth(), maskImage.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(icon, padding / 2, padding / 2, null);
        canvas.drawBitmap(maskImage, 0, 0, paint);
        return output;
    }

    /**
     * Closes every open menu and the folder window: each fades out and is removed by
     * showRemoveAnimation, and its field is set to null at once so a second call does not animate
     * it again.
     */
    public void hideMenu() {
        if (contextMenu != null) {
            showRemoveAnimation(contextMenu.getMenu());
            contextMenu = null;
        }
        if (desktopMenu != null) {
            showRemoveAnimation(desktopMenu.getMenu());
            desktopMenu = null;
        }
        if (systemMenu != null) {
            showRemoveAnimation(systemMenu.getMenu());
            systemMenu = null;
        }
        if (appFolderWindow != null) {
            showRemoveAnimation(appFolderWindow.getMenu());
            appFolderWindow = null;
        }
        if (folderContextMenu != null) {
            showRemoveAnimation(folderContextMenu.getMenu());
            folderContextMenu = null;
        }
        if (subFolderContextMenu != null) {
            showRemoveAnimation(subFolderContextMenu.getMenu());
            subFolderContextMenu = null;
        }
        if (adAppContextMenu != null) {
            showRemoveAnimation(adAppContextMenu.getMenu());
            adAppContextMenu = null;
        }
        if (fileFolderContextMenu != null) {
            showRemoveAnimation(fileFolderContextMenu.getMenu());
            fileFolderContextMenu = null;
        }
        if (wallpaperMenu != null) {
            showRemoveAnimation(wallpaperMenu.getMenu());
            wallpaperMenu = null;
        }
        if (widgetsMenu != null) {
            showRemoveAnimation(widgetsMenu.getMenu());
            widgetsMenu = null;
        }
        if (customizeMenu != null) {
            showRemoveAnimation(customizeMenu.getMenu());
            customizeMenu = null;
        }
        if (desktopPageMenu != null) {
            showRemoveAnimation(desktopPageMenu.getMenu());
            desktopPageMenu = null;
        }
        isMenuVisible = false;
    }
    /**
     * True while a menu or folder window is open; a tap then only closes it, and a move beyond
     * SCROLL_THRESHOLD hides it.
     */
    boolean isMenuVisible = false;
    /**
     * All constructors keep the context and call initView. Many methods cast mContext to
     * MainActivity, so this view only works when created with that activity as its context.
     */
    public DesktopView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DesktopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DesktopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    /**
     * True from a long press until ACTION_UP; the dragged icon is drawn on the overlay instead of
     * the canvas, and desktopOnClick ignores taps.
     */
    public boolean isInDragMode = false;
    /**
     * Fill paint for notification dots; its colour is set per item before each dot.
     */
    Paint mNotiPaint;

    /**
     * Computes rows, columns and cell count from the view size, falling back to the screen size
     * before layout (the height fallback is the screen height minus 65 dp). Both divisions are
     * between ints, so each count is the truncated quotient. Example: height 2000 with cell 206
     * and ySpacing 38 gives 2000 / 244 = 8 rows; width 1080 with startX 35 gives 1010 / 206 = 4
     * columns, so 32 cells.
     */
    public int getGridSize() {
        if (getHeight() == 0) {
            height = (int) (LauncherUtils.getHeightOrWidth(mContext, true) - LauncherUtils.convertDpToPixel(65f, mContext));
        } else {
            height = getHeight();
        }
        if (getWidth() == 0) {
            width = LauncherUtils.getHeightOrWidth(mContext, false);
        } else {
            width = getWidth();
        }
        int startX = (int) (LauncherUtils.convertDpToPixel(13f, mContext));
        totalRows = (int) Math.ceil(height / (mViewSize + ySpacing));
        totalCol = (int) Math.ceil((width - startX * 2) / (mViewSize + xSpacing));
        totalGridSize = totalRows * totalCol; //total views
        return totalGridSize;
    }
    /**
     * Drop shadow of the dragged icon, made on long press and handed back to ShadowHelper when the
     * drag ends.
     */
    private Bitmap tempShadowBitmap;
    /**
     * Single worker thread: icon builds, resize writes, cross-page cleanup and the folder check
     * run one at a time in submission order.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared by onDraw and setBitmapAndText.
     */
    private final ReentrantLock lock = new ReentrantLock();

    // Moves a dragged item onto a folder icon
    private class AddToFolderTask implements Runnable {
        /**
         * Indexes into mViews of the dragged item and of the folder it was dropped on.
         */
        private final int fromIndex;
        private final int toIndex;

        AddToFolderTask(int fromIndex, int toIndex) {
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
        }

        /**
         * Runs on its own thread; the database work and the list edits happen inside one
         * transaction, and the redraw is posted to the UI thread afterwards.
         */
        @Override
        public void run() {
            AppDatabase appDatabase = FileExplorerApp.getDatabase();
            appDatabase.runInTransaction(new Runnable() { // run inside transaction for database use
                @Override
                public void run() {
                    // skip when the list changed in the meantime
                    if (fromIndex >= 0 && fromIndex < mViews.size() && toIndex < mViews.size()) {
                        if (mViews.get(fromIndex) != null) {
                            ViewItem tempApp = mViews.get(fromIndex);
                            // The dragged item is stored as a child of the folder (on its page, with
                            // no cell of its own), and its desktop cell becomes an empty slot.
                            DesktopUtils.addToFolder((Activity) mContext, mViews.get(toIndex).label, tempApp, null);
                            appDatabase.viewItemDao().deleteItem(tempApp);
                            // The entry stays in mViews as an empty slot, so the indexes and cells
                            // of all other items are unchanged.
                            tempApp.type = "AppEmpty";
                            tempApp.label = "";
                            tempApp.rename = "";
                            if (tempApp.icon != null) {
                                tempApp.icon.recycle();
                                tempApp.icon = null;
                            }
                        }
                    }
                }
            });
            ((MainActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                    isMenuVisible = false;
                    // The drag index is cleared only after the folder update, on the UI thread.
                    DesktopView.this.currentIndex = -1;
                }
            });
        }
    }

    /**
     * Helps to Set all Views Parameters like IconSize, TextSize
     */
    public void setViewParams() {
        // Sets cell size, padding, icon size, text size and label length from the grid preference,
        // largest cells for 0 and smallest for 2, then converts the cell size and padding to
        // pixels. Example for 1 at 2 px per dp: a 160 px cell and 50 px padding, from which
        // refreshAppGrid derives a 110 px icon. Other preference values skip the switch.
        int gridPos = AppPreferences.getGridPos(mContext);
        switch (gridPos) {
            case 0:
                mViewSize = 85;
                mViewPadding = 27;
                iconScaledSize = 58;
                textSize = 16;
                maxTextLength = 12;
                break;
            case 1:
                mViewSize = 80;
                mViewPadding = 25;
                iconScaledSize = 55;
                textSize = 14;
                maxTextLength = 14;
                break;
            case 2:
                mViewSize = 75;
                mViewPadding = 25;
                iconScaledSize = 50;
                textSize = 12;
                maxTextLength = 16;
                break;
        }
        //Convert DpToPixel
        mViewSize = DesktopUtils.convertDpToPixel(mContext, mViewSize);
        mViewPadding = DesktopUtils.convertDpToPixel(mContext, mViewPadding);
        // The paints do not exist yet on the first call from initView, so the new text size is
        // applied only on later calls.
        if (mTextPaint != null)
            mTextPaint.setTextSize(DesktopUtils.convertDpToPixel(mContext, textSize));
        if (mShadowPaint != null)
            shadowPaint.setTextSize(DesktopUtils.convertDpToPixel(mContext, textSize));
    }
    /**
     * offset
     */
    int textYOffest;

    /**
     * Touch events relayed from a system widget's inner view. The position of its parent
     * LinearLayout is stored as the down point, and moves add the event's local coordinates to it,
     * so the shared arrays stay in this view's space. ACTION_UP ends a drag with swapIcons, as
     * onTouch does.
     */
    public void systemWidgetTouch(View v, MotionEvent event) {
        int x = (int) (((LinearLayout) (v.getParent())).getX());
        int y = (int) (((LinearLayout) (v.getParent())).getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    ((MainActivity) mContext).setFlags();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                lastTouchDownXY[0] = x;
                lastTouchDownXY[1] = y;
                lastTouchMoveXY[0] = x;
                lastTouchMoveXY[1] = y;
                hideMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMenuVisible && (Math.abs((lastTouchMoveXY[0] - (x + event.getX()))) > SCROLL_THRESHOLD ||
                        Math.abs((lastTouchMoveXY[1] - (y + event.getY()))) > SCROLL_THRESHOLD)) {
                    hideMenu();
                }
                lastTouchMoveXY[0] = (int) (x + event.getX());
                lastTouchMoveXY[1] = (int) (y + event.getY());
                // The grab offset is taken from the first move only, with 0,0 meaning unset.
                // Example: parent at (100, 200) and finger at local (30, 40) give a move point of
                // (130, 240) and an offset of (30, 40).
                if (diff_left == 0 && diff_top == 0) {
                    diff_left = lastTouchMoveXY[0] - x;
                    diff_top = lastTouchMoveXY[1] - y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                diff_left = diff_top = 0;
                if (currentView != null) {
                    if (isInDragMode) {
                        isInDragMode = false;
                        currentView.isDraging = false;
                        swapIcons();
                    }
                }
                lastTouchUpXY[0] = (int) (x + event.getX());
                lastTouchUpXY[1] = (int) (y + event.getY());
                ShadowHelper.getInstance(mContext).recycleShadowBitmap(tempShadowBitmap);
                invalidate();
                break;
            default:
                invalidate();
                break;
        }
        mGesture.onTouchEvent(event);
    }

    /**
     * Loads the source bitmap for one item by type, then composes the cell image: the icon is
     * masked onto the activity's icon background when useMask is set and a background exists,
     * otherwise scaled to iconScaledSize, then drawn into an mViewSize square mViewPadding/2 from
     * the left and passed through IconCreator. Labels are not drawn here; drawText adds them at
     * draw time. initializeViewItems calls it on the executor.
     */
    public ViewItem setBitmapAndText(ViewItem viewItem) {
        lock.lock();
        try {
            int resId;
            switch (viewItem.type) {
                case "AppIcon":
                    if (!viewItem.useTheme) {
                        // Three specific labels (one of them only for the current user) use
                        // bundled drawables when no theme applies; other apps use their installed
                        // icon.
                        if ((viewItem.label.equals("WhatsApp") && viewItem.isCurrentUser)
                                || viewItem.label.equals("YouTube") || viewItem.label.equals("Google")) {
                            resId = -1;
                            switch (viewItem.label) {
                                case "YouTube":
                                    resId = R.drawable.ic_youtube;
                                    break;
                                case "WhatsApp":
                                    resId = R.drawable.ic_wa_tap;
                                    break;
                                case "Google":
                                    resId = R.drawable.ic_blue_g;
                                    break;
                                default:
                                    break;
                            }
                            if (resId != -1) {
                                viewItem.icon = BitmapFactory.decodeResource(getResources(), resId);
                            }
                        } else {
                            viewItem.icon = LauncherUtils.getAppsBitmap(mContext, viewItem);
                        }
                    } else if (viewItem.themeResIdName != null && viewItem.themePackage != null && !viewItem.themePackage.equals("")) {
                        try {
                            // Themed icons: the drawable name is looked up in the package named by
                            // the preference and the bitmap loaded from themePackage; when the
                            // name is not found or the package is missing, the installed icon is
                            // used and marked for masking.
                            int getres = mContext.getPackageManager().getResourcesForApplication(AppPreferences.getPkgName(mContext))
                                    .getIdentifier(viewItem.themeResIdName, "drawable",
                                            AppPreferences.getPkgName(mContext));
                            if (getres > 0) {
                                viewItem.icon = DesktopUtils.drawableToBitmap(mContext, DesktopUtils.getBitmapFromPKG(mContext, viewItem.themePackage, getres), true);
                            } else {
                                viewItem.icon = LauncherUtils.getAppsBitmap(mContext, viewItem);
                                viewItem.useMask = true;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            viewItem.icon = LauncherUtils.getAppsBitmap(mContext, viewItem);
                            viewItem.useMask = true;
                        }
                    } else {
                        viewItem.icon = LauncherUtils.getAppsBitmap(mContext, viewItem);
                        viewItem.useMask = true;
                    }
                    break;
                case "AppAdIcon":
                    if (adsBitmap != null) {
                        // A copy, since the icon is recycled below and adsBitmap is shared.
                        viewItem.icon = adsBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                    break;
                case "SystemIcon":
                case "LockedAppFolderIcon":
                case "AppFolderIcon":
                case "FileFolderIcon":
                    // Folder and system icons name a bundled drawable; an unknown name yields 0
                    // and then no icon.
                    int getres = mContext.getResources().getIdentifier(viewItem.resIdName, "drawable",
                            mContext.getPackageName());
                    if (!viewItem.useTheme) {
                        getDesktopItemIcon(getres, viewItem);
                    } else if (viewItem.themeResIdName != null && viewItem.themePackage != null && !viewItem.themePackage.equals("")) {
                        try {
                            getres = mContext.getPackageManager().getResourcesForApplication(AppPreferences.getPkgName(mContext))
                                    .getIdentifier(viewItem.themeResIdName, "drawable",
                                            AppPreferences.getPkgName(mContext));
                            if (getres > 0) {
                                viewItem.icon = DesktopUtils.drawableToBitmap(mContext, DesktopUtils.getBitmapFromPKG(mContext, viewItem.themePackage, getres), true);
                            } else {
                                getres = mContext.getResources().getIdentifier(viewItem.resIdName, "drawable",
                                        mContext.getPackageName());
                                getDesktopItemIcon(getres, viewItem);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            getres = mContext.getResources().getIdentifier(viewItem.resIdName, "drawable",
                                    mContext.getPackageName());
                            getDesktopItemIcon(getres, viewItem);
                        }
                    } else {
                        getDesktopItemIcon(getres, viewItem);
                    }
                    break;
            }
            // Cell-sized canvas for the final image; ARGB_4444 takes half the memory of ARGB_8888.
            Bitmap viewBitmap = Bitmap.createBitmap(mViewSize, mViewSize, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(viewBitmap);
            if (viewItem.icon != null && !viewItem.icon.isRecycled()) {
                Bitmap icon = viewItem.icon;
                if (((MainActivity) mContext).iconBg != null) {
                    if (viewItem.useMask) {
                        viewItem.icon = getMask(icon, ((MainActivity) mContext).iconBg);
                    } else {
                        viewItem.icon = Bitmap.createScaledBitmap(icon, iconScaledSize, iconScaledSize, true);
                    }
                } else {
                    viewItem.icon = Bitmap.createScaledBitmap(icon, iconScaledSize, iconScaledSize, true);
                }
                canvas.drawBitmap(viewItem.icon, mViewPadding / 2, 0, null);
                // createScaledBitmap can return the source itself when no scaling is needed, so
                // the source is recycled only when a new bitmap was made.
                if (icon != viewItem.icon && !icon.isRecycled()) {
                    icon.recycle();
                }
                // The intermediate is recycled once drawn into the cell image; the item keeps only
                // IconCreator's result.
                if (!viewItem.icon.isRecycled()) {
                    viewItem.icon.recycle();
                }
                viewItem.icon = IconCreator.getInstance(mContext).recreateIcon(viewBitmap);

            }
        } finally {
            lock.unlock();
        }
        return viewItem;
    }

    /**
     * Reloads this page: applies the grid preference, detaches widget views and recycles icon
     * bitmaps of the old entries, reads the orientation, recomputes icon size, spacing and grid
     * size, loads this page's items into mViews in place of the old ones, and continues through
     * handleOrientation and initializeViewItems, which calls the callback at the end.
     */
    public synchronized void refreshAppGrid(final VoidOkCallback callback) {
        setViewParams();
        if (mViews != null) {
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).view != null) {
                    try {
                        removeView(mViews.get(i).view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mViews.get(i).icon != null) {
                        mViews.get(i).icon.recycle();
                        mViews.get(i).icon = null;
                    }
                }
            }
        }
        orientation = getResources().getConfiguration().orientation;
        // Example: a 206 px cell and 69 px padding give 137 px icons.
        iconScaledSize = mViewSize - mViewPadding;
        ySpacing = (int) LauncherUtils.convertDpToPixel(14.0f, mContext);
        totalGridSize = getGridSize();
        // The page index is this view's slot in the pager adapter; grid data and first-time flags
        // are kept per page.
        int thisViewPagerIndex = getPageNo();
        final int finalPageNo = thisViewPagerIndex;
        DesktopUtils.getGridData((MainActivity) mContext, "Desktop", totalGridSize, thisViewPagerIndex, new ListResultCallback() {
            @Override
            public void onResult(ArrayList<ViewItem> viewItems) {
                // The first-time flags are per page and orientation, so each orientation of each
                // page lays out its grid once.
                final boolean isPortFirstTime = AppPreferences.getPortFirstTime(mContext, String.valueOf(finalPageNo));
                final boolean isLandFirstTime = AppPreferences.getLandFirstTime(mContext, String.valueOf(finalPageNo));
                mViews.clear();
                mViews.addAll(viewItems);
                if (orientation == 1) {
                    handleOrientation(isPortFirstTime, true, finalPageNo, new VoidOkCallback() {
                        @Override
                        public void onOk() {
                            initializeViewItems(callback);
                        }
                    });
                } else {
                    handleOrientation(isLandFirstTime, false, finalPageNo, new VoidOkCallback() {
                        @Override
                        public void onOk() {
                            initializeViewItems(callback);
                        }
                    });
                }
            }
        });
    }

    /**
     * This view's page: its index in the pager adapter, 0 when the view is not found there.
     */
    public int getPageNo() {
        for (int i = 0; i < ((MainActivity) mContext).desktopViewPagerAdapter.views.size(); i++) {
            if (this.equals(((MainActivity) mContext).desktopViewPagerAdapter.views.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reloads only the widgets: each attached widget view is removed, the same number of widget
     * entries that have a view are dropped from mViews, the page's widgets are loaded and
     * appended, and every widget entry without a view is rebuilt by addWidgetView. Widget entries
     * whose view is null are neither counted nor removed.
     */
    public void refreshWidgets() {
        int count = 0;
        if (mViews != null) {
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).view != null) {
                    removeView(mViews.get(i).view);
                    count++;
                }
            }
            // Removes the first matching entry in each pass, as many passes as views were removed.
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < mViews.size(); j++) {
                    if (mViews.get(j).type.equals("AppWidget") && mViews.get(j).view != null) {
                        mViews.remove(j);
                        break;
                    }
                }
            }
        }
        DesktopUtils.getWidgetsData((MainActivity) mContext, getPageNo(), new ListResultCallback() {
            @Override
            public void onResult(ArrayList<ViewItem> viewItems) {
                mViews.addAll(viewItems);
                for (int i = 0; i < mViews.size(); i++) {
                    if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).view == null) {
                        addWidgetView(DesktopView.this.mViews.get(i));
                    }
                }
                invalidate();
            }
        });
    }

    /**
     * Shows a same-size copy of the icon at its position on the overlay and starts its
     * disintegration effect in the given direction, then clears and hides the overlay after 1200
     * ms.
     */
    public void animateRemoveIcon(ViewItem viewItem, boolean isToRight) {
        ((MainActivity) mContext).topViewDrawing.setVisibility(View.VISIBLE);
        if (viewItem.icon != null && !viewItem.icon.isRecycled()) {
            viewItem.tempBmp = DesktopUtils.getResizedBitmap(viewItem.icon, viewItem.icon.getWidth(), viewItem.icon.getHeight());
        }
        if (viewItem.tempBmp != null && !viewItem.tempBmp.isRecycled()) {
            int xP = viewItem.xP;
            int yP = viewItem.yP;
            if (orientation != 1) {
                xP = viewItem.xL;
                yP = viewItem.yL;
            }
            ((MainActivity) mContext).topViewDrawing.setParams(viewItem.tempBmp, xP, yP);
            ((MainActivity) mContext).topViewDrawing.startDisintegration(isToRight);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) mContext).topViewDrawing.clearDrawing();
                ((MainActivity) mContext).topViewDrawing.setVisibility(View.GONE);
            }
        }, 1200);
    }

    /**
     * Returns the drag shadow to ShadowHelper and drops the reference, so a second call does
     * nothing.
     */
    public void recycleTempShadow() {
        if (tempShadowBitmap != null) {
            ShadowHelper.getInstance(mContext).recycleShadowBitmap(tempShadowBitmap);
            tempShadowBitmap = null;
        }
    }
}
