package com.torroren.customer.activity;

import android.widget.ScrollView;

/**
 * Sends TechInfoActivity's scrollView to the end of its content through fullScroll(FOCUS_DOWN) on
 * every run.
 */
class TechInfoScrollToEndRunnable implements Runnable {

    final TechInfoActivity activity;

    TechInfoScrollToEndRunnable(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The scroll jumps straight to the end; fullScroll animates it only if smooth scrolling is
        // enabled on the view.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
