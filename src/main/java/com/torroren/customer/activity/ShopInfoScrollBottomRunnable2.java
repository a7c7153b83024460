/*
 * Scrolls the shop info page's scroll view down to its end with fullScroll(FOCUS_DOWN), as a
 * Runnable that can be posted.
 */
package com.torroren.customer.activity;

import android.view.View;

/**
 * 商家信息页-滚动到底部
 */
class ShopInfoScrollBottomRunnable2 implements Runnable {

    final ShopInfoActivity1 activity;

    ShopInfoScrollBottomRunnable2(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
