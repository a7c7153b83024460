/*
 * Fills the purchase success page once, from the launching intent: a title chosen by type, the
 * badge App.getLevelIcon gives for the level, and the points text. A missing extra reads as 0, so
 * a bare intent shows the VIP title, the first badge and 0 points.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;

/**
 * 购卡成功: "type" 0 a VIP card, 1 a times card; "score" the points won, "level" the VIP level.
 */
public class BuyCardSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_card_success);
        // Must follow setContentView, since it finds the bar views there and titleView stays null
        // until then.
        initTitleBar();
        Intent intent = getIntent();
        titleView.setText("购买成功");
        ((TextView) findViewById(R.id.success_title)).setText(
                intent.getIntExtra("type", 0) == 0 ? "VIP卡购买成功" : "次卡购买成功");
        ((ImageView) findViewById(R.id.success_level)).setImageResource(App.getLevelIcon(intent.getIntExtra("level", 0)));
        ((TextView) findViewById(R.id.success_score)).setText("恭喜您获得" + intent.getIntExtra("score", 0) + "点积分!");
    }
}
