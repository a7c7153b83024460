/*
 * Scroll handler for TextActivity. It fades in overlayHost over a 16:9 header as the page scrolls
 * and switches the back icon from shadowed to plain at a ratio of 0.2. It shows bindHost once the
 * scroll reaches replaceHost's top minus its own height.
 */
package com.torroren.customer.activity;

import android.view.View;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.MyScrollView;

import app.listener.ScrollListener;

class TextActivityScrollListener implements ScrollListener {

    final TextActivity activity;

    TextActivityScrollListener(TextActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

        int topImageHeight = App.screenWidth * 9 / 16;
        int height = activity.overlayHost.getMeasuredHeight();
        // Once the overlay's bottom reaches the header bottom, the overlay stays fully opaque with
        // the plain back icon.
        if (y + height >= topImageHeight) {
            activity.overlayHost.setAlpha(1);
            activity.backButton.setImageResource(R.drawable.icon_back);
        } else {
            // The else branch guarantees topImageHeight - height is larger than y. For example,
            // header 607, overlay 144 and y 93 give 93 / 463 ≈ 0.2.
            float ratio = (float) y / (topImageHeight - height);
            activity.overlayHost.setAlpha(ratio);
            if (ratio < 0.2) {
                activity.backButton.setImageResource(R.drawable.icon_back_shadow);
            } else {
                activity.backButton.setImageResource(R.drawable.icon_back);
            }
        }

        int tabHeight = activity.replaceHost.getMeasuredHeight();
        // For example, with replaceHost at top 900 and 100 high, bindHost shows from y = 800.
        if (y >= activity.replaceHost.getTop() - tabHeight) {
            activity.bindHost.setVisibility(View.VISIBLE);
        } else {
            activity.bindHost.setVisibility(View.GONE);
        }
    }

}
