/*
 * Handles gestures on the launcher's shortcut bar and folder icon. The caller first passes the
 * touched view to clickedView, and long press and single tap then branch on that view's id. Taps
 * open the matching app through MainActivity and play a scale-down animation. Long presses call
 * changeAppPopup with an AppInfo for that shortcut. An upward fling shows and expands the
 * start-menu bottom sheet. Tapping the folder checks storage permission, choosing the permission
 * set by API level, and requests it if it is missing.
 */
package desktop.CustomViews;

import android.app.Activity;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.LauncherUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class ShortcutGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The fling threshold is 1000 dp per second converted to pixels.
     */
    private final float sensitivity;
    private final Animation scaleDownAnimation;
    /**
     * This is the view last passed to clickedView; it is null until then. Long press and single
     * tap dereference it, so clickedView must be called first.
     */
    private View view;
    private final Activity mContext;

    public ShortcutGestureListener(Activity mContext) {
        this.mContext = mContext;
        this.sensitivity = LauncherUtils.convertDpToPixel(1000, mContext);
        // A single Animation instance is shared by every shortcut view.
        scaleDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_down);
    }

    public void clickedView(View view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A fast downward fling does nothing. An upward one makes the start-menu container visible
        // before expanding its sheet, and every fling returns true.
        if (velocityY > sensitivity) {

        } else if (velocityY < -sensitivity) {

            ((MainActivity) mContext).ll_startMenu.setVisibility(View.VISIBLE);
            ((MainActivity) mContext).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Separate ifs are used, but a view has one id, so at most one branch runs. Each AppInfo
        // differs from the others only in its label and its last string.
        if (view.getId() == R.id.ll_shortcuts_call) {

            AppInfo appInfo = new AppInfo("", "call", "", "", true, false, "phone");
            ((MainActivity) mContext).changeAppPopup(view, appInfo);

        }
        if (view.getId() == R.id.ll_shortcuts_message) {

            AppInfo appInfo = new AppInfo("", "message", "", "", true, false, "messages");
            ((MainActivity) mContext).changeAppPopup(view, appInfo);

        }
        if (view.getId() == R.id.ll_shortcuts_chrome) {

            AppInfo appInfo = new AppInfo("", "chrome", "", "", true, false, "chrome");
            ((MainActivity) mContext).changeAppPopup(view, appInfo);

        }
        if (view.getId() == R.id.ll_shortcuts_store) {

            AppInfo appInfo = new AppInfo("", "store", "", "", true, false, "play_store");
            ((MainActivity) mContext).changeAppPopup(view, appInfo);

        }
        if (view.getId() == R.id.ll_shortcuts_camera) {

            AppInfo appInfo = new AppInfo("", "camera", "", "", true, false, "camera");
            ((MainActivity) mContext).changeAppPopup(view, appInfo);

        }

        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {

//======== open app shortcuts of call/msg/chrome/playstore/camera

        if (view.getId() == R.id.ll_shortcuts_call) {

            ((MainActivity) mContext).openCallApp();
            // The animation plays on the tapped shortcut after its app is launched.
            view.startAnimation(scaleDownAnimation);

        }
        if (view.getId() == R.id.ll_shortcuts_message) {

            ((MainActivity) mContext).openMessageApp();
            view.startAnimation(scaleDownAnimation);

        }
        if (view.getId() == R.id.ll_shortcuts_chrome) {

            ((MainActivity) mContext).openChromeApp();
            view.startAnimation(scaleDownAnimation);

        }
        if (view.getId() == R.id.ll_shortcuts_store) {

            ((MainActivity) mContext).openStoreApp();
            view.startAnimation(scaleDownAnimation);

        }
        if (view.getId() == R.id.ll_shortcuts_camera) {

            ((MainActivity) mContext).openCameraApp();
            view.startAnimation(scaleDownAnimation);

        }

//======= open file explorer, asking for storage permission first

        if (view.getId() == R.id.folder_opened) {

            // From API 33, STORAGE_PERMISSION_33 is checked; below it, STORAGE_PERMISSION is
            // checked. Both use request code 30.
            if (Build.VERSION.SDK_INT >= 33) {

                if (!LauncherUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION_33)) {
                    // When the permission is missing, this tap only requests it and does not open
                    // the file explorer.
                    EasyPermissions.requestPermissions(mContext, mContext.getString(R.string.grant_storage_permission), 30,
                            MainActivity.STORAGE_PERMISSION_33);

                } else {

                    ((MainActivity) mContext).fileExplorerClick();
                    view.startAnimation(scaleDownAnimation);
                }
            } else {

                if (!LauncherUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION)) {
                    // Only the pre-33 path wraps the request in try/catch; a failure is printed,
                    // and the tap still returns true.
                    try {
                        EasyPermissions.requestPermissions(mContext, mContext.getString(R.string.grant_storage_permission), 30,
                                MainActivity.STORAGE_PERMISSION);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {

                    ((MainActivity) mContext).fileExplorerClick();
                    view.startAnimation(scaleDownAnimation);
                }
            }

        }

        // The tap is reported as handled for any view, including ids matched by no branch.
        return true;
    }

}
