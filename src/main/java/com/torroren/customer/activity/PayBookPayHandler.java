/*
 * Turns the Alipay result for a booking payment into navigation from the booking pay page. For
 * what 1: status 9000 posts events 201 and 200 and opens the success page with level, shop id and
 * order id. Status 8000 only toasts that confirmation is pending. Any other status re-enables
 * submit, posts the same two events and opens the failure page with type 0. What 2 toasts a check
 * result and re-enables submit.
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
 * 预订支付结果处理
 */
class PayBookPayHandler extends Handler {

    final PayBookActivity activity;

    /**
     * With no Looper given, messages are handled on the thread that creates this handler.
     */
    PayBookPayHandler(PayBookActivity activity) {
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

                    Intent intent = new Intent(activity, OrderSuccessActivity.class);
                    intent.putExtra("level", activity.level);
                    intent.putExtra("id", activity.shopId);
                    intent.putExtra("order_id", activity.orderId);
                    activity.startActivity(intent);
                    // Finishing right after startActivity takes the booking page out of the back
                    // stack, so back does not return to it.
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToast(activity, "支付结果确认中");
                } else {
                    // Re-enabled before the page closes.
                    activity.submitButton.setClickable(true);
                    EventBus.getDefault().post(new EventMessage(201));
                    EventBus.getDefault().post(new EventMessage(200));

                    Intent intent = new Intent(activity, OrderFailActivity.class);
                    intent.putExtra("order_id", activity.orderId);
                    intent.putExtra("type", 0);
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
