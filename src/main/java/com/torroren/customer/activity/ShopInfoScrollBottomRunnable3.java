/*
 * Brings the shop info page's scroll view to its bottom through fullScroll(FOCUS_DOWN); packaged
 * as a Runnable so it can be posted.
 */
package com.torroren.customer.activity;

import android.view.View;

/**
 * 商家信息页-滚动到底部
 */
class ShopInfoScrollBottomRunnable3 implements Runnable {

    final ShopInfoActivity1 activity;

    ShopInfoScrollBottomRunnable3(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
