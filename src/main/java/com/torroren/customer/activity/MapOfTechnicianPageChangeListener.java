/*
 * Selects the technician at the same index in technicianItems whenever the avatar pager settles on
 * a page.
 */
package com.torroren.customer.activity;

import android.support.v4.view.ViewPager;

class MapOfTechnicianPageChangeListener implements ViewPager.OnPageChangeListener {
    final MapOfTechnicianActivity activity;

    MapOfTechnicianPageChangeListener(MapOfTechnicianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // technicianItems must hold one entry per page in page order, or get throws
        // IndexOutOfBoundsException.
        activity.selectTechnician(activity.technicianItems.get(index));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
