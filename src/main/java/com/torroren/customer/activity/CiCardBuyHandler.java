/*
 * Turns the messages posted to this Handler for the card purchase screen into what the user sees.
 * Message 1 carries the raw Alipay result string that CiCardBuyPayRunnable sends, and message 2
 * carries a check result to show in a toast. A failed payment and message 2 both make the
 * activity's submit button clickable again, so the user can retry. The pending "8000" status
 * leaves the button as it is.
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

class CiCardBuyHandler extends Handler {

    final CiCardBuyActivity activity;

    CiCardBuyHandler(CiCardBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                // 支付宝支付结果
                PayResult payResult = new PayResult((String) msg.obj);
                // getResult() is called but its return value is not used; only the status string
                // decides the branch below.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 跳转到成功
                    EventBus.getDefault().post(new EventMessage(73));
                    Intent intent = new Intent(activity, BuyCardSuccessActivity.class);
                    // The success screen gets type 1 plus the activity's integral and level
                    // values, read when the payment succeeds.
                    intent.putExtra("type", 1);
                    intent.putExtra("score", activity.integral);
                    intent.putExtra("level", activity.level);
                    activity.startActivity(intent);
                    // Finishing drops the purchase screen, so pressing Back from the success
                    // screen does not lead back to it.
                    activity.finish();

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(activity, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showToast(activity, "支付失败");
                        activity.submitButton.setClickable(true);
                    }
                }
                break;
            // Message 2 only reports what msg.obj holds and unlocks the button; it never opens the
            // success screen.
            case 2:
                ToastUtils.showToast(activity, "检查结果为:" + msg.obj);
                activity.submitButton.setClickable(true);
                break;
            default:
                break;
        }
    }

}
