/*
 * Keeps CiCardInfoActivity's currentPage in step with the ViewPager. Each selected page index is
 * stored on the activity and then passed to switchPage, while scroll callbacks are ignored.
 */
package com.torroren.customer.activity;

import android.support.v4.view.ViewPager;

class CiCardInfoPageListener implements ViewPager.OnPageChangeListener {

    final CiCardInfoActivity activity;

    CiCardInfoPageListener(CiCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before switchPage runs, so anything that reads currentPage during
        // the switch sees the new page.
        activity.currentPage = position;
        activity.switchPage(activity.currentPage);
    }

}
