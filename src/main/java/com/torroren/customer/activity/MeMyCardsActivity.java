package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.torroren.customer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.VipCardAdapter;
import app.helper.ErrorHandler;
import app.model.ClientInfo;
import app.net.BaseTask;
import app.net.CardTask;

/**
 * 我的会员卡: the signed-in user's VIP cards with their balances; a card's recharge link opens its
 * shop's VIP cards.
 */
public class MeMyCardsActivity extends BaseActivity implements BaseTask.TaskListener {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initTitleBar();
        titleView.setText("我的会员卡");
        listView = (ListView) findViewById(R.id.card_list);
        new CardTask(this, CardTask.MINE, this).execute();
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
                info.setStyle(i % 3);
                items.add(info);
            }
            listView.setAdapter(new VipCardAdapter(this, items));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
    }
}
