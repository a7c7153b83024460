/*
 * On a tap in the tech card fragment's list, opens VipCardBuyActivity with both the raw position
 * and the charge id of the item at that position in fragment.vipItems.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.VipCardBuyActivity;

class TechCardClickListener implements AdapterView.OnItemClickListener {
    final TechCardFragment fragment ;

    TechCardClickListener(TechCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.activity, VipCardBuyActivity.class);
        intent.putExtra("index", position);
        // The position must index fragment.vipItems, otherwise get throws.
        intent.putExtra("card_id", fragment.vipItems.get(position).getChargeId());
        fragment.activity.startActivity(intent);
    }
}
