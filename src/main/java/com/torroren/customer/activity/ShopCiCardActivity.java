/*
 * Lists one shop's times cards. The base list screen loads CardTask.SHOP for the "shop_id" extra
 * and passes the answer to showCards. That method parses each "ciinfo" entry with parseCard into
 * cardList for a CiCardAdapter. Taps go to whichever listener itemClickListener returns, and
 * subclasses can replace it.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.CiCardAdapter;
import app.model.ServiceInfo;
import app.net.CardTask;

/**
 * 本店次卡: the times cards of shop "shop_id"; a tapped card opens its purchase.
 */
public class ShopCiCardActivity extends CardListActivity {

    /**
     * Kept as a field so the tap listener, which is built with this activity, can reach the cards.
     * showCards appends to it and never clears it.
     */
    final ArrayList<ServiceInfo> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("本店次卡", CardTask.SHOP, "shop_id", getIntent().getStringExtra("shop_id"));
        // Set once at creation. Because itemClickListener is called here, an override applies to
        // the whole screen.
        listView.setOnItemClickListener(itemClickListener());
    }

    AdapterView.OnItemClickListener itemClickListener() {
        return new ShopCiCardItemClickListener(this);
    }

    /** A times card as the server sends it (the keys ShopCardFragment reads). */
    static ServiceInfo parseCard(JSONObject obj) throws JSONException {
        // Every key is read with a get call, so a card missing any key throws JSONException, and
        // the cards after it are not added.
        ServiceInfo info = new ServiceInfo();
        info.setProjectId(obj.getString("project_id"));
        info.setLogo(obj.getString("logo"));
        info.setProjectName(obj.getString("project_name"));
        info.setDiscount(obj.getDouble("discount"));
        info.setDuring(obj.getInt("during"));
        info.setOnSiteType(obj.getInt("on_site_type"));
        info.setOnSitePrice(obj.getString("on_site_price"));
        info.setProjectCount(obj.getInt("project_count"));
        info.setTimesPrice(obj.getString("times_price"));
        info.setTimesNum(obj.getInt("times_num"));
        info.setServiceProcess(obj.getString("service_process"));
        info.setFreebie(obj.getString("freebie"));
        return info;
    }

    @Override
    void showCards(JSONObject json) throws JSONException {
        JSONArray cards = json.getJSONObject("data").getJSONArray("ciinfo");
        for (int i = 0; i < cards.length(); i++) {
            ServiceInfo info = parseCard(cards.getJSONObject(i));
            // The style index cycles 0, 1, 2 by position in the list.
            info.setStyleIndex(i % 3);
            cardList.add(info);
        }
        listView.setAdapter(new CiCardAdapter(this, cardList));
    }
}
