/*
 * Shows a failure screen for a booking or for a payment, chosen by the "type" extra, and offers
 * two ways on. One opens the order details with backToMain set; the other retries through
 * PayBookActivity or PayLeftActivity. Both routes pass the order id string on and then finish this
 * screen.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.R;

public class OrderFailActivity extends BaseActivity{

    private TextView failTitleView;
    private TextView contentView;
    private LinearLayout failView;
    private LinearLayout goOnView;
    private String orderId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fail);
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        failTitleView = findViewById(R.id.fail_title);
        contentView = findViewById(R.id.fail_content);
        failView = findViewById(R.id.fail_view);
        failView.setOnClickListener(this);
        goOnView = findViewById(R.id.fail_go_on);
        goOnView.setOnClickListener(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        type = intent.getIntExtra("type", 0);
        // Type 0, which is also the default when the extra is missing, means a booking; any other
        // value is treated as a payment.
        if (type == 0) {
            titleView.setText("预约失败");
            failTitleView.setText("预约失败");
            contentView.setText("很抱歉，预约失败!");
        } else {
            titleView.setText("支付失败");
            failTitleView.setText("支付失败");
            contentView.setText("很抱歉，支付失败!");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.fail_view:
                // Uses the "orderId" key that OrderDetailsActivity parses, with backToMain true so
                // that going back from the details leads to Main and not to this finished screen.
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("backToMain", true);
                startActivity(intent);
                finish();
                break;
            case R.id.fail_go_on:
                // The retry screen follows the same type rule as the titles: 0 opens the booking
                // payment, any other value opens the balance payment.
                if (type == 0) {
                    intent = new Intent(this, PayBookActivity.class);
                } else {
                    intent = new Intent(this, PayLeftActivity.class);
                }
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

}
