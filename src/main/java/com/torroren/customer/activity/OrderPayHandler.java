/*
 * Receives the Alipay result that OrderPayTask posts and moves the user on from the order page.
 * Message what 1 carries the raw result string. Status 9000 opens the success page, 8000 only
 * shows a pending toast and leaves the page open, and any other status opens the failure page.
 * Message what 2 shows a check result and makes the submit button clickable again.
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

/**
 * 订单支付读取回调
 */
class OrderPayHandler extends Handler {

    final OrderActivity activity;

    /**
     * Uses the Handler constructor with no Looper, so handleMessage runs on the thread that builds
     * this handler, not on the pay task's thread.
     */
    OrderPayHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {

                    EventBus.getDefault().post(new EventMessage(200));
                    // Event 200 is posted before 48, and both are posted before the success page
                    // starts.
                    EventBus.getDefault().post(new EventMessage(48));

                    Intent intent = new Intent(activity, OrderSuccessActivity.class);
                    // orderType 0 sends shopId as id; any other orderType sends techId.
                    if (activity.orderType == 0)
                        intent.putExtra("id", activity.shopId);
                    else
                        intent.putExtra("id", activity.techId);
                    intent.putExtra("level", activity.memberLevel);
                    intent.putExtra("who", activity.orderType);
                    intent.putExtra("order_id", activity.orderId);
                    activity.startActivity(intent);
                    activity.finish();

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Only a toast: the page is not finished, no events are posted and the submit
                    // button is left as it is.
                    ToastUtils.showToast(activity, "支付结果确认中");
                } else {
                    EventBus.getDefault().post(new EventMessage(200));
                    EventBus.getDefault().post(new EventMessage(49));
                    ToastUtils.showToast(activity, "支付失败");

                    Intent intent = new Intent(activity, OrderFailActivity.class);
                    intent.putExtra("order_id", activity.orderId);
                    // Failure page type 0 here; PayLeftPayHandler sends type 1.
                    intent.putExtra("type", 0);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            break;
            case 2:
                ToastUtils.showToast(activity, "检查结果为:" + msg.obj);
                // Made clickable again so the user can retry the submit.
                activity.submitButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}
