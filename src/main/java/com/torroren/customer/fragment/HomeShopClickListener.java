/*
 * Handles a tap on a shop row of the home fragment's list by starting ShopInfoActivity1 with that
 * shop's id and distance as extras. The tapped position is used directly as an index into
 * fragment.shops.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.ShopInfoActivity1;

class HomeShopClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment ;

    HomeShopClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Intent intent = new Intent(fragment.activity,
                ShopInfoActivity1.class);
        // The position must be a valid index into fragment.shops, otherwise get throws before any
        // screen opens.
        intent.putExtra("shop_id", fragment.shops.get(position).getShopId());
        intent.putExtra("distance", fragment.shops.get(position).getDistance());
        fragment.startActivity(intent);
    }

}
