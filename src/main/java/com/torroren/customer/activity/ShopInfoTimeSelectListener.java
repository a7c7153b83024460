/*
 * Stores a picked time in the static serviceTime, shows it, then opens TechnicianSelect with type
 * 1. Ticks of 0 or -1 change nothing and open nothing.
 */
package com.torroren.customer.activity;

import android.content.Intent;

import app.listener.TickListener;
import app.helper.DateFormatUtil;

/**
 * 商家信息页-选择时间异步回调
 */
class ShopInfoTimeSelectListener implements TickListener {

    final ShopInfoActivity1 activity;

    ShopInfoTimeSelectListener(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        if (time != 0 && time != -1) {
            // Set before TechnicianSelect starts; being static, the value outlives this activity
            // instance.
            ShopInfoActivity1.serviceTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(ShopInfoActivity1.serviceTime));
            Intent i = new Intent(activity, TechnicianSelect.class);
            i.putExtra("type", 1);
            activity.startActivity(i);
        }
    }
}
