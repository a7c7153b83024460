/*
 * Dialog button handler on the splash page that opens the update page through the activity,
 * whichever dialog or button calls it.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

/**
 * 启动页-弹框点击, 打开更新页面
 */
class SplashRetryClickListener implements DialogInterface.OnClickListener {

    final Splash activity;

    SplashRetryClickListener(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        activity.openUpdatePage();
    }
}
