package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.VipCardBuyActivity;

/**
 * Opens card purchase for the tapped card; position must index fragment.vipItems.
 */
class ShopCardClickListener implements AdapterView.OnItemClickListener {
    final ShopCardFragment fragment;

    ShopCardClickListener(ShopCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.activity, VipCardBuyActivity.class);
        // Both the raw list position and the card's id are sent, so the buying screen receives
        // both.
        intent.putExtra("index", position);
        intent.putExtra("card_id", fragment.vipItems.get(position).getChargeId());
        fragment.activity.startActivity(intent);
    }
}
