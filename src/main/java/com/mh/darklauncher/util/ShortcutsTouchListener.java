/*
 * Lets the user resize MainActivity's shortcuts panel by dragging. On release it snaps to the half
 * or full layout. The panel height follows the finger on each move. On release, the height and the
 * drag direction choose halfLayout or fullLayout. Every event is then also fed to a
 * GestureDetector with ControlCenterGestureListener, so a fast fling can change the layout again
 * after the snap. The context must be a MainActivity.
 */
package com.mh.darklauncher.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mh.darklauncher.activity.MainActivity;

public class ShortcutsTouchListener implements View.OnTouchListener {
    private final GestureDetector mGesture;
    /**
     * Raw screen position of the previous move event. Each move is measured from here.
     */
    private final int[] lastTouchMoveXY = new int[2];
    /**
     * Raw screen position where the current touch began. On release it is compared with the last
     * move position to find the drag direction.
     */
    private final int[] lastTouchDownXY = new int[2];
    private final Activity mContext;

    public ShortcutsTouchListener(Activity context) {
        mContext = context;
        ControlCenterGestureListener controlCenterGestureListener = new ControlCenterGestureListener(context);
        mGesture = new GestureDetector(mContext, controlCenterGestureListener);
    }

    /**
     * Switches the panel to full height: brightness and hidden controls are shown and the control
     * center views are hidden. dummy_view is toggled off and back on, ending visible.
     */
    public void fullLayout() {
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) ((MainActivity) mContext).ll_shortcuts.getLayoutParams());

        ((MainActivity) mContext).dummy_view.setVisibility(View.GONE);
        ((MainActivity) mContext).dummy_view.setVisibility(View.VISIBLE);
        // Setting the height alone has no visible effect until the requestLayout call at the end.
        params.height = ((MainActivity) mContext).fullHeight;
        ((MainActivity) mContext).rl_brightness.setVisibility(View.VISIBLE);
        ((MainActivity) mContext).showHideControlCenterViews(View.GONE);

        if (((MainActivity) mContext).ll_hidden_controls.getVisibility() == View.GONE)
            ((MainActivity) mContext).ll_hidden_controls.setVisibility(View.VISIBLE);

        ((MainActivity) mContext).ll_shortcuts.requestLayout();
    }


    /**
     * The mirror image of fullLayout: half height, with brightness and hidden controls gone and
     * the control center views shown.
     */
    public void halfLayout() {
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) ((MainActivity) mContext).ll_shortcuts.getLayoutParams());
        ((MainActivity) mContext).dummy_view.setVisibility(View.GONE);
        ((MainActivity) mContext).dummy_view.setVisibility(View.VISIBLE);
        params.height = ((MainActivity) mContext).halfHeight;
        ((MainActivity) mContext).rl_brightness.setVisibility(View.GONE);
        ((MainActivity) mContext).showHideControlCenterViews(View.VISIBLE);

        if (((MainActivity) mContext).ll_hidden_controls.getVisibility() == View.VISIBLE)
            ((MainActivity) mContext).ll_hidden_controls.setVisibility(View.GONE);

        ((MainActivity) mContext).ll_shortcuts.requestLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are truncated to whole pixels when stored.
        int deviceX = (int) event.getRawX();
        int deviceY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchDownXY[0] = deviceX;
                lastTouchDownXY[1] = deviceY;
                lastTouchMoveXY[0] = deviceX;
                lastTouchMoveXY[1] = deviceY;
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the change since the previous move event, not since the touch began, so
                // each event adds only its own step.
                float moveX = event.getRawX() - lastTouchMoveXY[0];
                float moveY = event.getRawY() - lastTouchMoveXY[1];
                int preHeight = ((MainActivity) mContext).ll_shortcuts.getHeight();
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) ((MainActivity) mContext).ll_shortcuts.getLayoutParams());
                int currentHeight = (int) (preHeight + moveY);
                // Upward drags always shrink the panel while the height stays positive. Downward
                // drags grow it only while the new height is still below fullHeight. For example,
                // with fullHeight 1000, a height of 800 moved by +30 becomes 830, but 990 moved by
                // +30 gives 1020 and is ignored.
                if (currentHeight > 0)
                    if (moveY < 0 || (currentHeight < ((MainActivity) mContext).fullHeight)) {
                        params.height = currentHeight;
                        ((MainActivity) mContext).ll_shortcuts.requestLayout();

                    }

                lastTouchMoveXY[0] = deviceX;
                lastTouchMoveXY[1] = deviceY;
                break;
            case MotionEvent.ACTION_UP:
                int layoutHeight = ((MainActivity) mContext).ll_shortcuts.getHeight();
                // Any height up to halfHeight snaps to half. A height of fullHeight or more is
                // left as it is.
                if (layoutHeight <= ((MainActivity) mContext).halfHeight) {
                    halfLayout();
                } else if (layoutHeight < ((MainActivity) mContext).fullHeight) {
                    // With notifications present and the hidden controls gone, the drag direction
                    // decides the layout. Otherwise a height between half and full always snaps to
                    // full.
                    if (((MainActivity) mContext).notificationList.size() > 0 && ((MainActivity) mContext).ll_hidden_controls.getVisibility() == View.GONE) {
                        // A negative diff means the finger ended lower than it started. For
                        // example, a touch down at y 400 and a last move at 600 give -200, which
                        // selects fullLayout.
                        int diff = lastTouchDownXY[1] - lastTouchMoveXY[1];

                        if (diff < 0)
                            fullLayout();
                        else
                            halfLayout();
                    } else
                        fullLayout();

                }
                break;
        }

        // The gesture detector sees the event after the resize or snap, so a fling is handled on
        // top of it.
        mGesture.onTouchEvent(event);
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
