/*
 * On a dialog button press, asks ActivityStack to finish all activities it tracks, closing the
 * app's pages regardless of the dialog or button.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

import app.helper.ActivityStack;

/**
 * 启动页-弹框点击, 关闭所有页面
 */
class SplashUpdateCancelListener3 implements DialogInterface.OnClickListener {

    final Splash activity;

    SplashUpdateCancelListener3(Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        ActivityStack.getInstance().finishAll();
    }
}
