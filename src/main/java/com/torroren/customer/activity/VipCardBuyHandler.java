/*
 * Handles the messages posted to this Handler for the VIP card purchase screen. Message 1 is the
 * Alipay result string from VipCardBuyPayRunnable, and message 2 is a check result shown in a
 * toast. Status "9000" posts event 47, opens the success screen and finishes. "8000" only shows a
 * toast. Any other status and message 2 unlock the submit button again.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import app.helper.PayResult;
import app.helper.ToastUtils;
import app.model.EventMessage;

class VipCardBuyHandler extends Handler {

    final VipCardBuyActivity activity;

    VipCardBuyHandler(VipCardBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                // 支付宝支付结果
                PayResult payResult = new PayResult((String) msg.obj);
                // The return value of getResult() is discarded; only getResultStatus() decides the
                // branches.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 跳转到成功
                    EventBus.getDefault().post(new EventMessage(47));
                    Intent intent = new Intent(activity, BuyCardSuccessActivity.class);
                    // type 0 goes to the shared BuyCardSuccessActivity, together with the
                    // activity's integral and level.
                    intent.putExtra("type", 0);
                    intent.putExtra("score", activity.integral);
                    intent.putExtra("level", activity.level);
                    activity.startActivity(intent);
                    // Finishing keeps the user from coming back to the purchase form from the
                    // success screen.
                    activity.finish();

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(activity, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showToast(activity, "支付失败");
                        // The button is unlocked only on a definite failure. A pending "8000"
                        // result keeps it locked, so a second payment is not started.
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
