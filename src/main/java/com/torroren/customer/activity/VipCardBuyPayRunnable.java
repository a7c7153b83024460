package com.torroren.customer.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Calls the blocking Alipay PayTask.pay with the VIP card order's payInfo, then posts the result
 * string as message 1 to the activity's handler for VipCardBuyHandler to read.
 */
class VipCardBuyPayRunnable implements Runnable {

    final VipCardBuyActivity activity;

    private final String payInfo;

    VipCardBuyPayRunnable(VipCardBuyActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        // what = 1 is the value VipCardBuyHandler handles as an Alipay result.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
