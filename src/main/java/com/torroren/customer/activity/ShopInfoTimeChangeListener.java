/*
 * Takes a time tick from the shop info page's time picker, stores it in the static serviceTime
 * that is shared across instances, and shows it formatted. Only a change to an already chosen time
 * triggers a reservation check.
 */
package com.torroren.customer.activity;

import app.helper.DateFormatUtil;
import app.listener.TickListener;

/**
 * 商家信息页-选择时间异步回调
 */
class ShopInfoTimeChangeListener implements TickListener {

    final ShopInfoActivity1 activity;

    ShopInfoTimeChangeListener(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        // Example: serviceTime is -1 and a tick of 5000 is only stored. A next tick of 6000 is
        // stored and rechecked. A repeated 6000 is stored with no recheck. Ticks of 0 or -1 do
        // nothing.
        if (ShopInfoActivity1.serviceTime != -1 && time != 0 && time != -1 && ShopInfoActivity1.serviceTime != time) {
            // 已有时间被重新选择
            ShopInfoActivity1.serviceTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(ShopInfoActivity1.serviceTime));
            activity.checkReserveTime(); // 时间改变, 检查预订
        } else if (time != 0 && time != -1) {
            ShopInfoActivity1.serviceTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(ShopInfoActivity1.serviceTime));
        }
    }
}
