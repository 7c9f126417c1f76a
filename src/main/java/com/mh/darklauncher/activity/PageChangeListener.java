/*
 * Listens to the desktop pager. It shows the page indicator while a swipe is being dragged,
 * restarts MainActivity's indicator countdown when the pager settles, and moves the wallpaper
 * offset with the scroll. On each selection it makes the chosen page MainActivity's desktopView
 * and, 200 ms later, starts the chain that loads ads and refreshes the page.
 */
package com.mh.darklauncher.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity mainActivity;

    PageChangeListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // A timer started by an earlier idle state is cancelled at every state change, before the
        // state is checked.
        if (mainActivity.indicatorCountDownTimer != null) {

            mainActivity.indicatorCountDownTimer.cancel();

        }

        // 1 is ViewPager.SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. State 2 (settling) only
        // cancels the timer.
        if ((state == 1) && (mainActivity.pageIndicatorView.getVisibility() == View.INVISIBLE)) {

            mainActivity.pageIndicatorView.setVisibility(View.VISIBLE);

        } else if (state == 0) {

            if (mainActivity.indicatorCountDownTimer == null) {

                mainActivity.initializeIndicatorCountDownTimer();

            }

            mainActivity.indicatorCountDownTimer.start();

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        //When user is changing page via swipe, change wallpaper position accordingly
        try {
            if (mainActivity.myWallpaperManager != null) {

                if ((mainActivity.desktopViewPagerAdapter.getCount() > 1) && (position != (mainActivity.desktopViewPagerAdapter.getCount() - 1))) {

                    int totalPages = mainActivity.desktopViewPagerAdapter.getCount() - 1;

                    // Maps the scroll to 0..1 across the pages. With 5 pages totalPages is 4, so
                    // halfway between pages 1 and 2 gives 1.5/4 = 0.375. The count > 1 check keeps
                    // the divisor above zero.
                    float xOffSet = (position + positionOffset) / totalPages;

                    mainActivity.myWallpaperManager.setWallpaperOffsets(mainActivity.rl_viewpager.getWindowToken(), xOffSet, 0);

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void onPageSelected(int index) {

        // Later steps of the chain read mainActivity.desktopView again at run time instead of
        // holding this view.
        mainActivity.desktopView = mainActivity.desktopViewPagerAdapter.views.get(index);

        if (mainActivity.desktopView != null) {

            // A null entry means no view is held for that index, and nothing is posted.
            mainActivity.desktopView.postDelayed(new PageSelectedRunnable(this, index), 200);

        }

    }

}
