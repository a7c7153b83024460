package com.torroren.customer.activity;

import android.widget.ScrollView;

/**
 * Each run moves TechInfoActivity's scrollView to its very bottom by calling fullScroll with
 * FOCUS_DOWN.
 */
class TechInfoScrollDownRunnable implements Runnable {

    final TechInfoActivity activity;

    TechInfoScrollDownRunnable(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The scrollView must already be laid out, or there is no bottom position to reach.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
