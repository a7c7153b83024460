/*
 * Lists the user's VIP cards. The base list screen loads the CardTask.MINE path and passes the
 * answer to showCards. That method turns each "datalist" entry into a ClientInfo and hands the
 * list to a VipCardAdapter.
 */
package com.torroren.customer.activity;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.VipCardAdapter;
import app.model.ClientInfo;
import app.net.CardTask;

/**
 * 我的会员卡: the signed-in user's VIP cards with their balances; a card's recharge link opens its
 * shop's VIP cards.
 */
public class MeMyCardsActivity extends CardListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("我的会员卡", CardTask.MINE);
    }

    @Override
    void showCards(JSONObject json) throws JSONException {
        // Every key is read with a get call, so one missing key throws JSONException out of
        // showCards and no adapter is set.
        JSONArray cards = json.getJSONArray("datalist");
        ArrayList<ClientInfo> items = new ArrayList<>();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject obj = cards.getJSONObject(i);
            ClientInfo info = new ClientInfo();
            info.setShopId(obj.getString("shop_id"));
            info.setShopName(obj.getString("shop_name"));
            info.setBalance(obj.getString("balance"));
            info.setAddress(obj.getString("address"));
            info.setRechargeable(obj.getInt("rechargeable"));
            // The style cycles 0, 1, 2 by position, so the fourth card (i = 3) takes style 0
            // again.
            info.setStyle(i % 3);
            items.add(info);
        }
        listView.setAdapter(new VipCardAdapter(this, items));
    }
}
