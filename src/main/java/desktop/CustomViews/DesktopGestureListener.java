/*
 * Turns desktop touches into launcher actions: a double tap, a fast vertical fling, a long press
 * or a single tap is either passed to LauncherUtils.performGestureAction under a gesture name or
 * used to resize and toggle MainActivity's control-center views. The constructor resolves the
 * status bar service and two StatusBarManager methods by reflection, along with the gesture DAO
 * and the screen width, and every gesture action receives them. The isTwoFingers flag is never set
 * to true in this class: the caller sets it before the fling arrives, and onFling clears it. The
 * context is cast to Activity and MainActivity, so it must be a MainActivity.
 */
package desktop.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mh.darklauncher.DB.GestureDataDao;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

import java.lang.reflect.Method;

class DesktopGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * isTwoFingers selects the two-finger gesture names in onFling; isExpandSettingsPanel records
     * whether the touch started on the right half of the screen.
     */
    public boolean isTwoFingers = false, isExpandSettingsPanel = false;
    public GestureDataDao gestureDataDAO;
    private final Context mContext;
    private final DesktopView desktopView;
    /**
     * The fling speed threshold is 1500 dp per second converted to pixels, and a slower fling in
     * either vertical direction does nothing.
     */
    private final float sensitivity;
    private float width;
    private Object sbservice;
    private Method expandNotificationsPanel;
    private Method expandSettingsPanel;

    DesktopGestureListener(DesktopView desktopView, Context context) {
        this.desktopView = desktopView;
        this.mContext = context;
        sensitivity = LauncherUtils.convertDpToPixel(1500, context);
        // The steps run in order, so a failure at any one leaves the later fields null or 0, and
        // the error is only printed.
        try {
            sbservice = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            expandNotificationsPanel = statusbarManager.getMethod("expandNotificationsPanel");
            expandSettingsPanel = statusbarManager.getMethod("expandSettingsPanel");
            gestureDataDAO = FileExplorerApp.getDatabase().gestureDataDAO();
            width = LauncherUtils.getHeightOrWidth(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        // Example: on a 1080-pixel-wide screen, a double tap at x=700 exceeds 540, so true is
        // passed as the last argument.
        isExpandSettingsPanel = e.getRawX() > width / 2.0f;
        LauncherUtils.performGestureAction((Activity) mContext, gestureDataDAO, "Double tap", sbservice, expandNotificationsPanel, expandSettingsPanel, isExpandSettingsPanel);

        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Without a start event there is no start X to judge the half, so the fling is ignored and
        // isTwoFingers stays as it was.
        if (e1 == null) {
            return false;
        }

        // The half is judged from where the fling started, not where it ended.
        isExpandSettingsPanel = e1.getRawX() > width / 2.0f;
        // These are the shortcut bar's layout params, and the control-center branches below write
        // their height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((MainActivity)
                mContext).ll_shortcuts.getLayoutParams();

        // With one finger and the control center open, a downward fling expands it to fullHeight,
        // showing brightness and the hidden controls. An upward fling first collapses it to
        // halfHeight, and the next upward fling hides it. With the control center closed, the
        // fling becomes a "Swipe down" or "Swipe up" action.
        if (!isTwoFingers) {
//             if not two fingers
            if (velocityY > sensitivity) {
//                pull down
                if (((MainActivity) mContext).ll_control_center.getVisibility() == View.VISIBLE) {
                    ((MainActivity) mContext).rl_brightness.setVisibility(View.VISIBLE);
                    ((MainActivity) mContext).ll_hidden_controls.setVisibility(View.VISIBLE);
                    ((MainActivity) mContext).showHideControlCenterViews(View.GONE);
                    params.height = ((MainActivity) mContext).fullHeight;

                } else {
                    LauncherUtils.performGestureAction((Activity) mContext, gestureDataDAO, "Swipe down", sbservice, expandNotificationsPanel, expandSettingsPanel, isExpandSettingsPanel);
                }

            } else if (velocityY < -sensitivity) {
//                pull up
                if (((MainActivity) mContext).ll_control_center.getVisibility() == View.VISIBLE) {
                    if (((MainActivity) mContext).ll_hidden_controls.getVisibility() == View.VISIBLE) {
                        ((MainActivity) mContext).ll_hidden_controls.setVisibility(View.GONE);
                        params.height = ((MainActivity) mContext).halfHeight;
                        ((MainActivity) mContext).rl_brightness.setVisibility(View.GONE);
                        ((MainActivity) mContext).showHideControlCenterViews(View.VISIBLE);
                    } else {
                        ((MainActivity) mContext).hideControlCenter();
                    }

                } else {
                    LauncherUtils.performGestureAction((Activity) mContext, gestureDataDAO, "Swipe up", sbservice, expandNotificationsPanel, expandSettingsPanel, isExpandSettingsPanel);
                }
            }
        } else {
//           if two fingers
            if (velocityY > sensitivity) {
                // Two-finger flings always go to gesture actions, even while the control center is
                // open.
                LauncherUtils.performGestureAction((Activity) mContext, gestureDataDAO, "Swipe down (two fingers)", sbservice, expandNotificationsPanel, expandSettingsPanel, isExpandSettingsPanel);
            } else if (velocityY < -sensitivity) {
                LauncherUtils.performGestureAction((Activity) mContext, gestureDataDAO, "Swipe up (two fingers)", sbservice, expandNotificationsPanel, expandSettingsPanel, isExpandSettingsPanel);
            }
        }
        // The flag is cleared after every fling with a start event, so the next one-finger fling
        // is not taken as two-finger.
        isTwoFingers = false;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // A long press is delegated to the desktop view's isWidgetContained.
        desktopView.isWidgetContained();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Every single tap goes to the desktop click handler and is reported as handled.
        desktopView.desktopOnClick();
        return true;
    }
}
