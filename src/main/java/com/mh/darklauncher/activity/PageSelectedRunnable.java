package com.mh.darklauncher.activity;

/**
 * Runs on the UI thread 200 ms after a page is selected and moves the ad lookup for that page onto
 * MainActivity's executor; if the executor is stopped, nothing more happens.
 */
class PageSelectedRunnable implements Runnable {

    final PageChangeListener pageChangeListener;
    /**
     * Index of the selected page, later compared with the ad row's pageNo.
     */
    final int position;

    PageSelectedRunnable(PageChangeListener pageChangeListener, int position) {

        this.pageChangeListener = pageChangeListener;
        this.position = position;

    }

    @Override
    public void run() {

        if (!pageChangeListener.mainActivity.executor.isShutdown() && !pageChangeListener.mainActivity.executor.isTerminated()) {

            pageChangeListener.mainActivity.executor.submit(new AdsItemLoadRunnable(this));

        }

    }

}
