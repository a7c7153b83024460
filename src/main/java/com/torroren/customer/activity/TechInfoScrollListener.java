/*
 * Reacts to each scroll of the technician page in two steps. First it fades the title bar in over
 * a header sized at 16:9 of the screen width. It swaps the back and favorite icons between
 * shadowed and plain images and shows the title text late in the fade. Second, it shows the pinned
 * tab bar copy bindHost once the scroll passes the in-page tabHost, and hides it otherwise.
 */
package com.torroren.customer.activity;

import android.view.View;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.MyScrollView;

import app.helper.FileLogger;
import app.listener.ScrollListener;

class TechInfoScrollListener implements ScrollListener {

    final TechInfoActivity activity;

    TechInfoScrollListener(TechInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(MyScrollView myScrollView, int x, int y, int oldx, int oldy) {
        // This is the header height. With a 1080 px screen width, 1080 * 9 / 16 gives 607 px,
        // because integer division drops the fraction.
        int height = App.screenWidth * 9 / 16;
        int titleHeight = activity.titleMask.getMeasuredHeight();
        // Once the title bar's bottom edge reaches the header bottom the mask is fully opaque, the
        // icons and the inline title show as for a ratio of 1, and the ratio is no longer updated.
        if (y + titleHeight >= height) {
            activity.titleMask.setAlpha(1);
            activity.backButton.setImageResource(R.drawable.icon_back);
            activity.collectButton.setImageResource(activity.isFavorite
                    ? R.drawable.icon_care_checked : R.drawable.icon_care_normal);
            activity.titleText.setVisibility(View.VISIBLE);
        } else {
            // In this branch y + titleHeight is below height, so the divisor is larger than y. For
            // example, header 607, title 144 and y 200 give 200 / 463 ≈ 0.43, which means plain
            // icons and no title text yet.
            activity.scrollRatio = (float) y / (height - titleHeight);
            activity.titleMask.setAlpha(activity.scrollRatio);
            // Below 0.2 the shadowed icon images are used. The favorite icon follows isFavorite on
            // both sides.
            if (activity.scrollRatio < 0.2) {
                activity.backButton.setImageResource(R.drawable.icon_back_shadow);
                if (activity.isFavorite) {
                    activity.collectButton.setImageResource(R.drawable.icon_care_checked_shadow);
                } else {
                    activity.collectButton.setImageResource(R.drawable.icon_care_normal_shadow);
                }
            } else {
                activity.backButton.setImageResource(R.drawable.icon_back);
                if (activity.isFavorite) {
                    activity.collectButton.setImageResource(R.drawable.icon_care_checked);
                } else {
                    activity.collectButton.setImageResource(R.drawable.icon_care_normal);
                }
            }
            // The title text appears only from 0.7 upward; in the example 0.43 keeps it hidden.
            if (activity.scrollRatio >= 0.7) {
                activity.titleText.setVisibility(View.VISIBLE);
            } else {
                activity.titleText.setVisibility(View.GONE);
            }
        }
        int scrollHeight = y;
        int divideHeight = activity.findViewById(R.id.tech_info1_divider).getMeasuredHeight();
        int tabHeight = activity.tabHost.getMeasuredHeight();
        int tabhostTop = activity.tabHost.getTop();
        FileLogger.debug("  y   " + scrollHeight + "   " + (tabhostTop - (divideHeight + tabHeight)));
        // bindHost appears once y minus 11 reaches the tabHost top minus the divider and tab
        // heights. For example, top 900, divider 20 and tab 100 switch it on at y = 791.
        if (scrollHeight - 11 >= tabhostTop - (divideHeight + tabHeight)) {
            activity.bindHost.setVisibility(View.VISIBLE);
        } else {
            activity.bindHost.setVisibility(View.GONE);
        }
    }

}
