package com.torroren.customer.activity;

import android.view.View;

import com.torroren.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.ErrorHandler;
import app.net.BaseTask;

/**
 * A card purchase page: the info answer is shown by showInfo; the buy answer brings the pay string,
 * paid through Alipay on a worker thread, and the points and VIP level the success page shows.
 */
abstract class CardBuyActivity extends BaseActivity implements BaseTask.TaskListener {

    int integral;
    int level;
    View submitButton;

    /** Sends the purchase, answered with the pay string. */
    abstract void buy();

    /** The worker that pays the string and reports to the page's handler. */
    abstract Runnable payTask(String payInfo);

    abstract void showInfo(JSONObject data) throws JSONException;

    @Override
    public void onClick(View v) {
        // Call super first so the back button still closes the page.
        super.onClick(v);
        if (v.getId() == R.id.card_buy_submit) {
            // Stays disabled until the payment fails or the request does.
            submitButton.setClickable(false);
            buy();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("statusCode");
            // On an error reply the button is enabled again for a retry. After a JSONException it
            // stays disabled.
            if (code != 1) {
                ErrorHandler.handleError(this, code, new Throwable(json.getString("message")));
                submitButton.setClickable(true);
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // Only the buy answer carries pay_info; any other data is treated as the info answer.
            // integral and level are kept before paying so the success page can show them.
            if (data.has("pay_info")) {
                integral = data.getInt("integral");
                level = data.getInt("level");
                // Payment runs off the main thread; payTask reports back through the page's
                // handler.
                new Thread(payTask(data.getString("pay_info"))).start();
            } else {
                showInfo(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        submitButton.setClickable(true);
    }
}
