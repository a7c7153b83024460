/*
 * Applies a new time from a time picker to the technician page. Any time other than 0 or -1 is
 * stored in the static reserveTime and shown. Only when a time was set before (not -1) and the new
 * one differs does it also call checkReserveTime.
 */
package com.torroren.customer.activity;

import app.helper.DateFormatUtil;
import app.helper.FileLogger;
import app.listener.TickListener;

class TechInfoTimeChangeListener implements TickListener {

    final TechInfoActivity activity;

    TechInfoTimeChangeListener(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long time) {
        FileLogger.debug("         " + time);
        // With stored 1000 and new 2000, checkReserveTime runs. With stored -1 and new 2000, the
        // else path only stores and shows the time.
        if (TechInfoActivity.reserveTime != -1 && time != 0 && time != -1 && TechInfoActivity.reserveTime != time) {
            FileLogger.debug("         " + time);
            TechInfoActivity.reserveTime = time;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(TechInfoActivity.reserveTime));
            activity.checkReserveTime();
        } else {
            if (time == 0 || time == -1) {
                // 不再处理
            } else {
                TechInfoActivity.reserveTime = time;
                activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(TechInfoActivity.reserveTime));
            }
        }
    }

}
