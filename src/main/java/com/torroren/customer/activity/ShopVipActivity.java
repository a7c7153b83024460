/*
 * Lists one shop's VIP cards. CardListActivity fetches them with CardTask.SHOP keyed by the
 * intent's shop id, then passes the reply to showCards. showCards turns each card into a
 * RankedItem and gives the list to ShopVipAdapter2.
 */
package com.torroren.customer.activity;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.ShopVipAdapter2;
import app.model.RankedItem;
import app.net.CardTask;

/**
 * 本店VIP卡: the VIP cards of shop "shop_id", each with a link to buy it.
 */
public class ShopVipActivity extends CardListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("本店VIP卡", CardTask.SHOP, "shop_id", getIntent().getStringExtra("shop_id"));
    }

    @Override
    void showCards(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        titleView.setText(data.getString("shop_name"));
        JSONArray cards = data.getJSONArray("vipinfo");
        ArrayList<RankedItem> items = new ArrayList<>();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject obj = cards.getJSONObject(i);
            RankedItem item = new RankedItem();
            item.setChargeId(obj.getString("charge_id"));
            // Styles cycle 0, 1, 2 by position, so the fifth card (i = 4) gets style 1.
            // VipCardBuyActivity also reduces its "index" modulo 3 to pick one of three
            // backgrounds.
            item.setStyle(i % 3);
            item.setChargePrice(obj.getString("charge_price"));
            item.setReward(obj.getString("reward"));
            // Every item carries the shop name from the enclosing data object, not from the card
            // object.
            item.setShopName(data.getString("shop_name"));
            item.setDiscount(obj.getDouble("discount"));
            items.add(item);
        }
        listView.setAdapter(new ShopVipAdapter2(this, items));
    }
}
