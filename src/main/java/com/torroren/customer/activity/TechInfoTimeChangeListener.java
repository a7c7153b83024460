package com.torroren.customer.activity;

import app.helper.DateFormatUtil;
import app.helper.FileLogger;
import app.listener.TickListener;

/**
 * Time picker callback that updates the service time and rechecks it when an earlier time is
 * replaced.
 */
class TechInfoTimeChangeListener implements TickListener {

    final TechInfoActivity activity;

    TechInfoTimeChangeListener(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        FileLogger.debug("         " + l);
        // Revalidate only when a time was already set (not -1) and the new valid pick differs from
        // it.
        if (TechInfoActivity.reserveTime != -1 && l != 0 && l != -1 && TechInfoActivity.reserveTime != l) {
            FileLogger.debug("         " + l);
            TechInfoActivity.reserveTime = l;
            activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(TechInfoActivity.reserveTime));
            activity.checkReserveTime();
        } else {
            // First or unchanged pick: store and show it without a check.
            if (l == 0 || l == -1) {
                // 不再处理
            } else {
                TechInfoActivity.reserveTime = l;
                activity.selectTimeText.setText("服务时间: " + DateFormatUtil.formatTime(TechInfoActivity.reserveTime));
            }
        }
    }

}
