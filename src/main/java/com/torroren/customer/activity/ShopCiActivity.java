package com.torroren.customer.activity;

import android.widget.AdapterView;

/**
 * 次卡列表: the same list of the shop's times cards, a tapped card handed whole to its purchase.
 */
public class ShopCiActivity extends ShopCiCardActivity {

    @Override
    AdapterView.OnItemClickListener itemClickListener() {
        // Replaces the listener that ShopCiCardActivity.onCreate installs; loading and the list
        // stay the same.
        return new ShopCiItemClickListener(this);
    }
}
