package com.torroren.customer.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Performs the blocking Alipay PayTask.pay call for a VIP recharge with payInfo and hands the
 * result string to the activity's handler as message 1, which VipRechargeHandler reads.
 */
class VipRechargePayRunnable implements Runnable {

    final VipRechargeActivity activity;

    private final String payInfo;

    VipRechargePayRunnable(VipRechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        // msg.obj must be the raw result String, because the handler casts it before parsing.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
