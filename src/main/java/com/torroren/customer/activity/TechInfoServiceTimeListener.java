/*
 * Handles a service time picked on the technician page. A real time is stored in
 * TechInfoActivity.reserveTime and shown in selectTimeText, and then TechnicianSelect opens with
 * type 0. A time of 0 or -1 does nothing.
 */
package com.torroren.customer.activity;

import android.content.Intent;

import app.helper.DateFormatUtil;
import app.listener.TickListener;

class TechInfoServiceTimeListener implements TickListener {

    final TechInfoActivity activity;

    TechInfoServiceTimeListener(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        if (time == 0 || time == -1) {
            // 不再处理
        } else {
            TechInfoActivity.reserveTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(TechInfoActivity.reserveTime));
            // The selection screen opens on every valid pick, even when the time equals the one
            // already stored.
            Intent intent = new Intent(activity, TechnicianSelect.class);
            intent.putExtra("type", 0);
            activity.startActivity(intent);
        }
    }

}
