/*
 * Runs an Alipay payment for the remaining amount and passes the SDK's result string to the
 * activity's messageHandler as message what 1 for PayLeftPayHandler.
 */
package com.torroren.customer.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 结账支付
 */
class PayLeftPayTask implements Runnable {

    final PayLeftActivity activity;
    private final String payInfo;

    PayLeftPayTask(PayLeftActivity activity, String payInfo) {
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
        activity.messageHandler.sendMessage(msg);
    }
}
