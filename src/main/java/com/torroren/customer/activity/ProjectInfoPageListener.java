/*
 * Keeps the project info page's position in step with the pager and shows the project for the
 * newly selected page. The scroll callbacks do nothing.
 */
package com.torroren.customer.activity;

import android.support.v4.view.ViewPager;

/**
 * 服务项目页切换监听
 */
class ProjectInfoPageListener implements ViewPager.OnPageChangeListener {

    final ProjectInfoActivity activity;

    ProjectInfoPageListener(ProjectInfoActivity activity) {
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
        // Stored on the activity because the dialog listener reads this same position to find its
        // project.
        activity.position = position;
        activity.showProject(activity.position);
    }
}
