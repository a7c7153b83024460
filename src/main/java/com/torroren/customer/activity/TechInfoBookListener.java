/*
 * Handles a booking time chosen for a technician. A real time is stored in the shared static
 * reserveTime and shown on the page. The user is then sent to log in, to add an address, or to the
 * order screen. Which screen opens depends on the stored login flag, TechProjectFragment's current
 * tab, and whether an address is selected.
 */
package com.torroren.customer.activity;

import android.content.Intent;

import app.helper.ActivityHelper;
import app.helper.DateFormatUtil;
import app.helper.SignedPrefs;
import app.listener.TickListener;
import com.torroren.customer.fragment.TechProjectFragment;

class TechInfoBookListener implements TickListener {

    final TechInfoActivity activity;

    TechInfoBookListener(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        // A time of 0 or -1 means nothing was picked, and nothing changes.
        if (time == 0 || time == -1) {
            // 不再处理
        } else {
            TechInfoActivity.reserveTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(TechInfoActivity.reserveTime));
            boolean isLogined = SignedPrefs.getBoolean("isLogined", false);
            if (!isLogined) {
                // When the user is not logged in, only Login opens. The time stays stored, but no
                // order is started.
                ActivityHelper.startActivity(activity, Login.class);
            } else {
                // Tab 1 needs an address, so with none selected the add-address screen opens with
                // type 1 instead of the order.
                if (TechProjectFragment.currentTab == 1 && activity.selectedAddress == null) {
                    // 尚无地址时先去添加地址
                    Intent intent = new Intent(activity, MeAddressAddActivity.class);
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OrderActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("tech_id", activity.techId);
                    intent.putExtra("shop_id", activity.shopId);
                    intent.putExtra("shop_name", activity.shopName);
                    // Only a tab 1 order carries the selected address; other tabs send only the
                    // technician, shop, and time.
                    if (TechProjectFragment.currentTab == 1) {
                        intent.putExtra("address", activity.selectedAddress);
                    }
                    intent.putExtra("service_time", TechInfoActivity.reserveTime);
                    activity.startActivity(intent);
                }
            }
        }
    }

}
