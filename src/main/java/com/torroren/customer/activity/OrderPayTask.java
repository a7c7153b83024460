/*
 * Runs an Alipay payment and passes the SDK's result string to the order page's handler as message
 * what 1, which OrderPayHandler parses.
 */
package com.torroren.customer.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付任务, 回调用
 */
class OrderPayTask implements Runnable {

    final OrderActivity activity;
    private final String payInfo;

    OrderPayTask(OrderActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the Alipay flow returns, so this Runnable must not run on the main
        // thread.
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
