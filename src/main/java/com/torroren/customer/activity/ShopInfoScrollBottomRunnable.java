/*
 * Scrolls the shop info page's scroll view to its bottom with fullScroll(FOCUS_DOWN); as a
 * Runnable it can be posted to run later.
 */
package com.torroren.customer.activity;

import android.view.View;

/**
 * 商家信息页-滚动到底部
 */
class ShopInfoScrollBottomRunnable implements Runnable {

    final ShopInfoActivity1 activity;

    ShopInfoScrollBottomRunnable(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
