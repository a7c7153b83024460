/*
 * Selects the shop at the same index in shopItems whenever the logo pager settles on a page.
 */
package com.torroren.customer.activity;

import android.support.v4.view.ViewPager;

class MapOfShopPageChangeListener implements ViewPager.OnPageChangeListener {
    final MapOfShopActivity activity;

    MapOfShopPageChangeListener(MapOfShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // shopItems must hold one entry per page in page order, or get throws
        // IndexOutOfBoundsException.
        activity.selectShop(activity.shopItems.get(index));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
