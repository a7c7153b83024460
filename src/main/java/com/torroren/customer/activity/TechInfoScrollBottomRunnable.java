package com.torroren.customer.activity;

import android.widget.ScrollView;

/**
 * Scrolls TechInfoActivity's scrollView all the way to the bottom with fullScroll(FOCUS_DOWN) each
 * time it runs.
 */
class TechInfoScrollBottomRunnable implements Runnable {

    final TechInfoActivity activity;

    TechInfoScrollBottomRunnable(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // fullScroll also gives focus to the bottommost focusable view, if there is one.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
