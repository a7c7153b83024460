/*
 * Opens the gallery page from a tap on the shop info gallery. It passes the tapped index as
 * position and the picture array given at construction as pics.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 商家信息页-画廊点击监听
 */
class ShopInfoGalleryClickListener implements AdapterView.OnItemClickListener {

    final ShopInfoActivity1 activity;
    /**
     * Kept as given and put on every intent this listener opens.
     */
    private final String[] pics;

    ShopInfoGalleryClickListener(ShopInfoActivity1 activity, String[] pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent galary = new Intent(activity, GalaryActivity.class);
        galary.putExtra("position", position);
        galary.putExtra("pics", pics);
        activity.startActivity(galary);

    }
}
