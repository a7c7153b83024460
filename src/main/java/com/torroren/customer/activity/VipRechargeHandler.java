/*
 * Handles the messages posted to this Handler for the VIP recharge screen. Message 1 is the Alipay
 * result from VipRechargePayRunnable. On "9000" it posts event 47, shows a success toast and
 * finishes, with no success screen. "8000" only shows a toast, and any other status or message 2
 * unlocks the submit button.
 */
package com.torroren.customer.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import app.helper.PayResult;
import app.helper.ToastUtils;
import app.model.EventMessage;

class VipRechargeHandler extends Handler {

    final VipRechargeActivity activity;

    VipRechargeHandler(VipRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                // 支付宝支付结果
                PayResult payResult = new PayResult((String) msg.obj);
                // getResult()'s value is not kept; the branch depends only on the status string.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new EventMessage(47));
                    ToastUtils.showToast(activity, "支付成功");
                    // On success the screen just closes after event 47 is posted.
                    activity.finish();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(activity, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showToast(activity, "支付失败");
                        // Unlocking lets the user pay again after a definite failure; the pending
                        // case keeps the button locked.
                        activity.submitButton.setClickable(true);
                    }
                }
                break;
            case 2:
                ToastUtils.showToast(activity, "检查结果为:" + msg.obj);
                activity.submitButton.setClickable(true);
                break;
            default:
                break;
        }
    }

}
