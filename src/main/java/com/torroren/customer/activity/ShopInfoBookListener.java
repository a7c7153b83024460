/*
 * Runs when a service time is picked on the shop page. It stores the time in ShopInfoActivity1's
 * static serviceTime and shows it. It then opens the next screen, chosen by login state and by
 * whether the chosen projects are served on site.
 */
package com.torroren.customer.activity;

import android.content.Intent;

import app.helper.ActivityHelper;
import app.helper.DateFormatUtil;
import app.helper.SignedPrefs;
import app.listener.TickListener;

/**
 * The shop page's booking, as TechInfoBookListener books a technician: stores the time, then
 * routes to login, address entry or the order (type 0) of the chosen projects and technicians.
 */
class ShopInfoBookListener implements TickListener {

    final ShopInfoActivity1 activity;

    ShopInfoBookListener(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        // 0 and -1 mean no time was picked, so nothing is stored and no screen opens.
        if (time != 0 && time != -1) {
            ShopInfoActivity1.serviceTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(ShopInfoActivity1.serviceTime));
            // Type 1 on the project fragment means on-site service, which needs an address before
            // an order can be placed.
            boolean onSite = activity.projectFragment.type == 1;
            if (!SignedPrefs.getBoolean("isLogined", false)) {
                ActivityHelper.startActivity(activity, Login.class);
            } else if (onSite && activity.selectedAddress == null) {
                Intent intent = new Intent(activity, MeAddressAddActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, OrderActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("shop_id", activity.shopId);
                intent.putExtra("shop_name", activity.shopName);
                if (onSite) {
                    // Only on-site orders carry the address; in-shop orders leave it out.
                    intent.putExtra("address", activity.selectedAddress);
                }
                intent.putExtra("service_time", ShopInfoActivity1.serviceTime);
                activity.startActivity(intent);
            }
        }
    }
}
