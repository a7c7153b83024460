/*
 * Shows a short preview of a shop's reviews and a button that opens the full review list.
 * bindActivity, run from onActivityCreated, finds the views in the host activity; bindData then
 * turns each JSON review into a Bulletin with its image URLs, sets a new ShopEvaluateAdapter and
 * shows the empty placeholder when there are none. The shop id saved by bindData is later passed
 * to ShopEvaluateListActivity when the "all" button is tapped.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.activity.ShopEvaluateListActivity;
import com.torroren.customer.view.MyListView;

import app.adapter.ShopEvaluateAdapter;

import app.model.Bulletin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopEvaluateFragment extends BaseFragment {

    private TextView allButton;
    private MyListView evaluateList;

    private View divider, appendView;

    private LinearLayout emptyHost;

    private ShopEvaluateAdapter adapter;

    private List evaluates;

    private String shopId;

    /**
     * Number of reviews parsed by the last bindData; it is 0 before any data.
     */
    private int evaluateCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_evaluate, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindActivity();
    }

    /**
     * Views are found through the activity, so this only works after the fragment's layout is
     * attached.
     */
    @Override
    public void bindActivity() {
        super.bindActivity();

        allButton = (TextView) activity.findViewById(R.id.shop_evaluate1_all);
        allButton.setOnClickListener(this);

        divider = activity.findViewById(R.id.shop_evaluate1_line);

        appendView = activity.findViewById(R.id.shop_evaluate1_append);

        evaluateList = (MyListView) activity.findViewById(R.id.shop_evaluate1_list);

        emptyHost = (LinearLayout) activity.findViewById(R.id.shop_evaluate1_empty_host);
    }

    /**
     * number is a total passed in apart from data; it decides the "all" button and spacer height,
     * while the empty state uses data.length().
     */
    public void bindData(JSONArray data, String shopId, int number) throws JSONException {

        // The divider and button are only ever made visible here, never hidden, so a later bind
        // with a smaller number leaves them showing.
        if (number > 5) {
            divider.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
        }

        /**
         * append View
         */
        LinearLayout.LayoutParams appendParams = (LinearLayout.LayoutParams) appendView.getLayoutParams();
        // Only totals of 1 to 3 change the spacer (500, 300, 100); any other total leaves the
        // height it already had.
        if (number == 1) {
            appendParams.height = 500;
        }
        if (number == 2) {
            appendParams.height = 300;
        }
        if (number == 3) {
            appendParams.height = 100;
        }
        appendView.setLayoutParams(appendParams);

        this.shopId = shopId;

        evaluates = new ArrayList();

        evaluateCount = data.length();

        if (evaluateCount == 0) {
            emptyHost.setVisibility(View.VISIBLE);
        } else {
            emptyHost.setVisibility(View.GONE);
        }

        for (int i = 0; i < evaluateCount; i++) {
            JSONObject obj = data.getJSONObject(i);
            Bulletin item = new Bulletin();
            item.setAvatar(obj.getString("avatar"));
            item.setNick(obj.getString("nick"));
            // create_time is read as a long and stored as the publish time.
            item.setPublishTime(obj.getLong("create_time"));
            item.setShopRate(obj.getString("shoprate"));
            item.setComment(obj.getString("comment"));

            // Every review must have an imgs array; each entry's img_url fills a String array of
            // the same length, and an empty imgs gives a zero-length array.
            JSONArray array = obj.getJSONArray("imgs");
            int picNumber = array.length();
            String[] imageUrls = new String[picNumber];
            for (int j = 0; j < picNumber; j++) {
                imageUrls[j] = array.getJSONObject(j).getString("img_url");
            }
            item.setImages(imageUrls);

            evaluates.add(item);
        }

        adapter = new ShopEvaluateAdapter(activity, evaluates);
        evaluateList.setAdapter(adapter);
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_evaluate1_all:
                Intent intent = new Intent(activity, ShopEvaluateListActivity.class);
                // shopId is the one saved by the last bindData, and is null if no data was bound
                // yet.
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
