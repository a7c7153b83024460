/*
 * Recharges a shop's VIP card. A submit tap sends the shop id and the typed amount with
 * CardTask.RECHARGE. A successful reply's pay string is then paid on a new thread through
 * VipRechargePayRunnable. The submit button stays unclickable from the tap until the reply, and
 * after a success.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.torroren.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.ErrorHandler;
import app.net.BaseTask;
import app.net.CardTask;

/**
 * 会员卡充值: recharges the user's VIP card of shop "shop_id" by the amount entered, paid through
 * Alipay; VipRechargeHandler takes the result.
 */
public class VipRechargeActivity extends BaseActivity implements BaseTask.TaskListener {

    final Handler handler = new VipRechargeHandler(this);
    View submitButton;

    private EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_recharge);
        initTitleBar();
        titleView.setText("会员卡充值");
        amountEdit = findViewById(R.id.recharge_amount);
        submitButton = findViewById(R.id.card_buy_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.card_buy_submit) {
            // Disabled first so that repeated taps can't send a second recharge before the reply
            // comes back.
            submitButton.setClickable(false);
            // The amount is sent as the raw typed text, with no parsing or range check here.
            new CardTask(this, CardTask.RECHARGE, this, "shop_id", getIntent().getStringExtra("shop_id"),
                    "amount", amountEdit.getText().toString()).execute();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("statusCode");
            if (code == 1) {
                // Payment runs off the main thread, and the button stays disabled because the
                // recharge is under way.
                new Thread(new VipRechargePayRunnable(this, json.getJSONObject("data").getString("pay_info"))).start();
            } else {
                // On a refusal the server's message is shown and the button is enabled again for
                // another try.
                ErrorHandler.handleError(this, code, new Throwable(json.getString("message")));
                submitButton.setClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // A network failure only re-enables the button, with no message shown.
        submitButton.setClickable(true);
    }
}
