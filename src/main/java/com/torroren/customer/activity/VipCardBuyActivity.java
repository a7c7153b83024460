/*
 * Buys one VIP card. onCreate draws the card in one of three styles and requests its details with
 * CardTask.VIP_INFO. showInfo fills those details in, buy sends CardTask.VIP_BUY, and payTask
 * wraps the returned pay string in a runnable. These overrides supply CardBuyActivity with the
 * steps that are specific to VIP cards.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torroren.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.CommonUtils;
import app.net.CardTask;

/**
 * 购买VIP卡: shows the card ("card_id", drawn in style "index"), submits the purchase for a pay
 * string and pays it through Alipay; VipCardBuyHandler takes the result.
 */
public class VipCardBuyActivity extends CardBuyActivity {

    final Handler handler = new VipCardBuyHandler(this);

    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_buy);
        initTitleBar();
        titleView.setText("购买VIP卡");
        cardId = getIntent().getStringExtra("card_id");
        // For example, index 4 gives 4 % 3 = 1 and so bg_vip2; the default index 0 gives bg_vip1.
        int style = getIntent().getIntExtra("index", 0) % 3;
        findViewById(R.id.vip_buy_card).setBackgroundResource(
                style == 0 ? R.drawable.bg_vip1 : style == 1 ? R.drawable.bg_vip2 : R.drawable.bg_vip3);
        submitButton = findViewById(R.id.card_buy_submit);
        submitButton.setOnClickListener(this);
        // Both requests send the card id as "charge_id", so the info and the purchase name the
        // same card.
        new CardTask(this, CardTask.VIP_INFO, this, "charge_id", cardId).execute();
    }

    @Override
    void buy() {
        new CardTask(this, CardTask.VIP_BUY, this, "charge_id", cardId).execute();
    }

    @Override
    Runnable payTask(String payInfo) {
        return new VipCardBuyPayRunnable(this, payInfo);
    }

    /**
     * The discount is a fraction shown as tenths in the 折 style, so 0.85 becomes 8.5折.
     */
    @Override
    void showInfo(JSONObject data) throws JSONException {
        ((TextView) findViewById(R.id.vip_buy_recharge)).setText("充值" + data.getString("charge_price") + "元");
        ((TextView) findViewById(R.id.vip_buy_reward)).setText(data.getString("reward"));
        ((TextView) findViewById(R.id.vip_buy_discount)).setText(
                data.getString("shop_name") + "  (" + CommonUtils.formatOneDecimal(data.getDouble("discount") * 10) + "折)");
    }
}
