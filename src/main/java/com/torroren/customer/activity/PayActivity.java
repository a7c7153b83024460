package com.torroren.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import app.helper.ErrorHandler;
import app.helper.NumberFormatter;
import app.helper.ToastUtils;
import app.net.BaseTask;
import app.net.OrderTask;
import com.torroren.customer.R;

/**
 * Paying an order ("order_id"): the server answers the shop, the amount due and the pay string;
 * the pay button hands that string to Alipay on a worker thread, whose answer the screen's handler
 * takes. The button stays unclickable until the pay string is there and while a payment runs.
 */
abstract class PayActivity extends BaseActivity implements BaseTask.TaskListener {

    /**
     * Sent to the server as pay_type.
     */
    private final int payType;
    private final String title;

    String orderId;
    String shopId;
    int level;
    double amount;
    View submitButton;
    private TextView shopNameText;
    private TextView amountText;
    private String payInfo;

    /** payType 1 pays the deposit, 0 the balance. */
    PayActivity(int payType, String title) {
        this.payType = payType;
        this.title = title;
    }

    /** The worker that pays the string and reports to this screen's handler. */
    abstract Runnable payTask(String payInfo);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initTitleBar();
        titleView.setText(title);
        shopNameText = findViewById(R.id.pay_shop_name);
        amountText = findViewById(R.id.pay_amount);
        submitButton = findViewById(R.id.pay_submit);
        submitButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable again. The button stays
        // off until onSuccess has stored payInfo.
        submitButton.setClickable(false);
        orderId = getIntent().getStringExtra("order_id");
        new OrderTask(this, OrderTask.PAY, this, "order_id", orderId, "pay_type", payType + "").execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pay_submit) {
            // Off before the worker starts, so one tap starts one payment.
            submitButton.setClickable(false);
            new Thread(payTask(payInfo)).start();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("statusCode");
            // On an error code the button stays off, so nothing can be paid.
            if (code != 1) {
                ErrorHandler.handleError(this, code, new Throwable(json.getString("message")));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            shopId = data.getString("shop_id");
            level = data.getInt("level");
            amount = data.getDouble("amount");
            payInfo = data.getString("pay_info");
            shopNameText.setText(data.getString("shop_name"));
            amountText.setText("应付金额:￥" + NumberFormatter.formatTwoDecimals(amount));
            submitButton.setClickable(true);
        } catch (Exception e) {
            ErrorHandler.handleError(this, 105, e);
        }
    }

    @Override
    public void onFailed() {
        // Only a toast; the button stays off.
        ToastUtils.showToast(this, "网络连接失败");
    }
}
