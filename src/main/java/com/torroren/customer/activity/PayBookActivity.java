/*
 * Pays an order's deposit: pay type 1 under the title 支付定金, paid through a PayBookPayTask worker.
 */
package com.torroren.customer.activity;

import android.os.Handler;

/**
 * 支付定金
 */
public class PayBookActivity extends PayActivity {

    final Handler payHandler = new PayBookPayHandler(this);

    public PayBookActivity() {
        super(1, "支付定金");
    }

    @Override
    Runnable payTask(String payInfo) {
        return new PayBookPayTask(this, payInfo);
    }
}
