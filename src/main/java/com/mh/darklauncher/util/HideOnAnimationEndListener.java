/*
 * An animator listener that sets the given view to GONE once an animation ends, so it stops taking
 * space and touches after fading or sliding out.
 */
package com.mh.darklauncher.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final View otherLayout;

    HideOnAnimationEndListener(View otherLayout) {
        this.otherLayout = otherLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        otherLayout.setVisibility(View.GONE);
    }

}
