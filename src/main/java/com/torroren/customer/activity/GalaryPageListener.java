/*
 * Updates the gallery title to a one-based counter of the selected page out of pics.length. Scroll
 * events are ignored.
 */
package com.torroren.customer.activity;

import android.support.v4.view.ViewPager;

class GalaryPageListener implements ViewPager.OnPageChangeListener {

    final GalaryActivity activity;

    GalaryPageListener(GalaryActivity activity) {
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
        // position is zero-based, so with 5 pictures, page 0 shows "1 of 5".
        activity.titleText.setText((position + 1) + " of " + activity.pics.length);
    }

}
