package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Handler;

/**
 * 支付余款
 */
public class PayLeftActivity extends PayActivity {

    final Handler messageHandler = new PayLeftPayHandler(this);

    public PayLeftActivity() {
        super(0, "支付余款");
    }

    @Override
    Runnable payTask(String payInfo) {
        return new PayLeftPayTask(this, payInfo);
    }

    /** After the balance is paid: the success page as a payment, with the amount as points. */
    void requestOrderRedirect() {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("total", amount);
        intent.putExtra("id", shopId);
        intent.putExtra("level", level);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        finish();
    }
}
