/*
 * Shows a success screen after a booking or a payment, taking the title, level icon and points
 * text from the intent extras. From here the user can go on to the shop or technician page chosen
 * by "who", passing the "id" extra, or open the order details with "order_id". Either way the
 * screen finishes after starting the next one.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;

/**
 * 订单成功页面
 */
public class OrderSuccessActivity extends BaseActivity {

    private TextView successTitleView;
    private LinearLayout successLayout;
    private TextView scoreView;
    private LinearLayout goOnLayout;
    private ImageView levelView;

    private String id;
    private String orderId;
    /**
     * Selects the page reached by the go-on button: 0, also the default, means the shop page, and
     * any other value means the technician page.
     */
    private int who;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        successTitleView = findViewById(R.id.success_title);
        levelView = findViewById(R.id.success_level);
        scoreView = findViewById(R.id.success_score);
        goOnLayout = findViewById(R.id.success_go_on);
        goOnLayout.setOnClickListener(this);
        successLayout = findViewById(R.id.success_view);
        successLayout.setOnClickListener(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        int type = intent.getIntExtra("type", 0);
        int level = intent.getIntExtra("level", 0);
        levelView.setImageResource(App.getLevelIcon(level));
        who = intent.getIntExtra("who", 0);
        orderId = intent.getStringExtra("order_id");
        // Type 1 means a payment; any other value, including a missing extra, is treated as a
        // booking, whose text promises points later.
        if (type == 1) {
            titleView.setText("付款成功");
            successTitleView.setText("付款成功");
            // The double "total" extra is cast to int, dropping the fraction; for example, 12.9
            // gives 12 points, and 0.5 gives 0, which shows the no-points message.
            int point = (int) intent.getDoubleExtra("total", 0);
            if (point == 0) {
                scoreView.setText("很遗憾您未获得积分!");
            } else {
                scoreView.setText("恭喜您获得" + point + "点积分!");
            }
        } else {
            titleView.setText("预约成功");
            successTitleView.setText("预约成功");
            scoreView.setText("服务完成后，您将获得积分!");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.success_go_on:
                // The same id string is sent under "shop_id" or "tech_id", depending on who.
                if (who == 0) {
                    intent = new Intent(this, ShopInfoActivity1.class);
                    intent.putExtra("shop_id", id);
                } else {
                    intent = new Intent(this, TechInfoActivity.class);
                    intent.putExtra("tech_id", id);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.success_view:
                // Uses the "orderId" key read by OrderDetailsActivity, with backToMain true so
                // that back from the details leads to Main.
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("backToMain", true);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
