/*
 * Runs an Alipay booking payment and hands the SDK's result string to the booking page's
 * payHandler as message what 1 for PayBookPayHandler.
 */
package com.torroren.customer.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
class PayBookPayTask implements Runnable {
    final PayBookActivity activity;
    private final String payInfo;

    PayBookPayTask(PayBookActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the Alipay flow finishes, so this Runnable must not run on the main
        // thread.
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
