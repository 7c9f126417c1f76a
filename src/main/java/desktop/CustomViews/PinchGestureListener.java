/*
 * Classifies a desktop pinch as "Pinch out" or "Pinch in" and runs
 * LauncherUtils.performGestureAction under that name, passing the reflectively resolved status bar
 * service and methods. onScaleBegin resets the running factor and sets
 * desktopView.isEventConsumed. onScale multiplies each step into the factor. onScaleEnd picks the
 * gesture from the product and clears the flag after 300 ms.
 */
package desktop.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ScaleGestureDetector;

import com.mh.darklauncher.DB.GestureDataDao;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.util.LauncherUtils;

import java.lang.reflect.Method;

public class PinchGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final Context context;
    private final DesktopView desktopView;
    float scaleFactor;
    private Object sbservice;
    private Method expandNotificationsPanel;
    private Method expandSettingsPanel;
    private GestureDataDao gestureDataDAO;

    public PinchGestureListener(DesktopView desktopView, Context context) {
        this.context = context;
        this.desktopView = desktopView;
        try {
            gestureDataDAO = FileExplorerApp.getDatabase().gestureDataDAO();
            sbservice = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            expandNotificationsPanel = statusbarManager.getMethod("expandNotificationsPanel");
            // If a lookup throws, the later fields stay null and the error is only printed.
            expandSettingsPanel = statusbarManager.getMethod("expandSettingsPanel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The reported factors are multiplied together, so the direction is judged by the whole
        // pinch and not the final scale step.
        scaleFactor *= detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        desktopView.isEventConsumed = true;
        // The field persists between pinches, so each pinch must start again from 1.
        scaleFactor = 1.0f;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        // Example: steps of 1.2 and 0.9 multiply to 1.08, giving "Pinch out". A product of exactly
        // 1.0 counts as "Pinch in".
        if (scaleFactor > 1.0f) {
            // The last argument is always false here, because a pinch has no start side.
            LauncherUtils.performGestureAction((Activity) context, gestureDataDAO, "Pinch out", sbservice, expandNotificationsPanel, expandSettingsPanel, false);
        } else {
            LauncherUtils.performGestureAction((Activity) context, gestureDataDAO, "Pinch in", sbservice, expandNotificationsPanel, expandSettingsPanel, false);
        }

        // isEventConsumed stays true for 300 ms after the pinch ends, and then this runnable on
        // the creating thread's looper clears it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                desktopView.isEventConsumed = false;
            }
        }, 300);
    }
}
