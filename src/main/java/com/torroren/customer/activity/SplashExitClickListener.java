/*
 * Dialog button handler on the splash page that asks the activity to request the version again,
 * whichever dialog or button calls it.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

/**
 * 启动页-弹框点击, 再次请求版本
 */
class SplashExitClickListener implements DialogInterface.OnClickListener {

    final Splash activity;

    SplashExitClickListener(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        activity.requestVersion(); // 再次请求
    }
}
