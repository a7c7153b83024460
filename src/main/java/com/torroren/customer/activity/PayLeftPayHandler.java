/*
 * Handles the Alipay result for settling an order's remaining payment. Status 9000 posts events
 * 201 and 200 and leaves navigation to the activity's requestOrderRedirect. Status 8000 only
 * toasts. Other statuses re-enable submit, post the same two events and open the failure page with
 * type 1. Message what 2 toasts a check result and re-enables submit.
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
 * 结账支付
 */
class PayLeftPayHandler extends Handler {

    final PayLeftActivity activity;

    PayLeftPayHandler(PayLeftActivity activity) {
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

                    EventBus.getDefault().post(new EventMessage(201));
                    EventBus.getDefault().post(new EventMessage(200));
                    // Here success starts and finishes no page itself; the activity stays open and
                    // decides what comes next.
                    activity.requestOrderRedirect();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToast(activity, "支付结果确认中");
                } else {
                    activity.submitButton.setClickable(true);
                    EventBus.getDefault().post(new EventMessage(201));
                    EventBus.getDefault().post(new EventMessage(200));

                    Intent intent = new Intent(activity, OrderFailActivity.class);
                    intent.putExtra("order_id", activity.orderId);
                    // Type 1 here, while the order and booking handlers send 0.
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                    activity.finish();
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
