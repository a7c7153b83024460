/*
 * Drives the shop info page's header as the page scrolls. The title mask fades in across the
 * header image, whose height is screen width times 9/16. The back icon uses its shadow version
 * while the mask is faint, and the floating title shows once the mask is mostly opaque.
 * Separately, the pinned tab bar bindHost shows once the scroll passes the in-page tab bar.
 */
package com.torroren.customer.activity;

import android.view.View;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.MyScrollView;

import app.listener.ScrollListener;

/**
 * 商家信息页-滚动监听
 */
class ShopInfoScrollListener implements ScrollListener {

    final ShopInfoActivity1 activity;

    ShopInfoScrollListener(ShopInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int old_x, int old_y) {

        // Title渐变
        int imageHeight = App.screenWidth * 9 / 16;
        // Example: screen width 1080 gives an image height of 607; with a title 150 tall, the mask
        // is fully opaque from y 457 on.
        int titleHeight = activity.titleMask.getMeasuredHeight();
        // Once the title bar reaches the image bottom, the mask is fully opaque and the floating
        // title shows.
        if (y + titleHeight >= imageHeight) {
            activity.titleMask.setAlpha(1.0f);
            activity.backIcon.setImageResource(R.drawable.icon_back);
            activity.titleText.setVisibility(View.VISIBLE);
        } else {
            // With those numbers, y 100 gives alpha of about 0.22, so the plain back icon shows
            // and the title stays hidden. y 320 gives 0.70, so the title shows.
            float alpha = y / (float) (imageHeight - titleHeight);
            activity.titleMask.setAlpha(alpha);
            if (alpha < 0.2)
                activity.backIcon.setImageResource(R.drawable.icon_back_shadow);
            else
                activity.backIcon.setImageResource(R.drawable.icon_back);

            // 浮动Title拖到指定位置时才显示
            if (alpha >= 0.7)
                activity.titleText.setVisibility(View.VISIBLE);
            else
                activity.titleText.setVisibility(View.GONE);
        }

        // 滚动到标签栏位置时显示顶部悬浮栏
        int dividerHeight = activity.findViewById(R.id.shop_info1_divider).getMeasuredHeight();
        int tabHeight = activity.tabHost.getMeasuredHeight();
        // Example: tab top 900, divider 20 and tab 100 make bindHost visible from y 791 on.
        if (y - 11 >= activity.tabHost.getTop() - (dividerHeight + tabHeight))
            activity.bindHost.setVisibility(View.VISIBLE);
        else
            activity.bindHost.setVisibility(View.GONE);
    }
}
