package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.torroren.customer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.ShopVipAdapter2;
import app.helper.ErrorHandler;
import app.model.RankedItem;
import app.net.BaseTask;
import app.net.CardTask;

/**
 * 本店VIP卡: the VIP cards of shop "shop_id", each with a link to buy it.
 */
public class ShopVipActivity extends BaseActivity implements BaseTask.TaskListener {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initTitleBar();
        titleView.setText("本店VIP卡");
        listView = (ListView) findViewById(R.id.card_list);
        new CardTask(this, CardTask.SHOP, this, "shop_id", getIntent().getStringExtra("shop_id")).execute();
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("statusCode");
            if (code != 1) {
                ErrorHandler.handleError(this, code, new Throwable(json.getString("message")));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            titleView.setText(data.getString("shop_name"));
            JSONArray cards = data.getJSONArray("vipinfo");
            ArrayList<RankedItem> items = new ArrayList<>();
            for (int i = 0; i < cards.length(); i++) {
                JSONObject obj = cards.getJSONObject(i);
                RankedItem item = new RankedItem();
                item.setChargeId(obj.getString("charge_id"));
                item.setStyle(i % 3);
                item.setChargePrice(obj.getString("charge_price"));
                item.setReward(obj.getString("reward"));
                item.setShopName(data.getString("shop_name"));
                item.setDiscount(obj.getDouble("discount"));
                items.add(item);
            }
            listView.setAdapter(new ShopVipAdapter2(this, items));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
    }
}
