/*
 * Turns fast vertical flings into control center layout changes on MainActivity. A hard downward
 * fling expands the shortcuts panel to full height and shows the brightness and hidden controls. A
 * hard upward fling first collapses to half height, and only hides the control center when the
 * hidden controls are already gone. The context must be a MainActivity, since every field access
 * casts to it.
 */
package com.mh.darklauncher.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mh.darklauncher.activity.MainActivity;

public class ControlCenterGestureListener extends GestureDetector.SimpleOnGestureListener {


    private final Context mContext;
    private final float sensitivity;

    public ControlCenterGestureListener(Context context) {
        this.mContext = context;
        // The fling speed threshold is 1500 dp per second, converted once to pixels for this
        // device.
        sensitivity = LauncherUtils.convertDpToPixel(1500.0F, mContext);
    }

    @Override
    public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        // Without the down event the fling is not handled, and false is returned so other handlers
        // may take it.
        if (e1 == null)
            return false;

        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) ((MainActivity) mContext).ll_shortcuts.getLayoutParams());
        // A positive velocityY is a downward fling in screen coordinates. Nothing happens unless
        // the control center is showing.
        if (velocityY > sensitivity) {
            if (((MainActivity) mContext).ll_control_center.getVisibility() == View.VISIBLE) {
                ((MainActivity) mContext).rl_brightness.setVisibility(View.VISIBLE);
                    ((MainActivity) mContext).ll_hidden_controls.setVisibility(View.VISIBLE);
                ((MainActivity) mContext).showHideControlCenterViews(View.GONE);
                // Only the layout params are changed here, and no layout is requested.
                params.height = ((MainActivity) mContext).fullHeight;
            }

        } else if (velocityY < -sensitivity) {
            if (((MainActivity) mContext).ll_control_center.getVisibility() == View.VISIBLE) {

                if (((MainActivity) mContext).ll_hidden_controls.getVisibility() == View.VISIBLE) {
                    ((MainActivity) mContext).ll_hidden_controls.setVisibility(View.GONE);
                    params.height = ((MainActivity) mContext).halfHeight;
                    ((MainActivity) mContext).rl_brightness.setVisibility(View.GONE);
                    ((MainActivity) mContext).showHideControlCenterViews(View.VISIBLE);


                } else
                    ((MainActivity) mContext).hideControlCenter();
            }


        }
        // The fling counts as consumed even when neither threshold is passed.
        return true;
    }
}
