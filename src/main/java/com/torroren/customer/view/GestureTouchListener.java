/*
 * Passes every touch event on the attached view to the HorizontalListView's gestureDetector and
 * returns whether that detector consumed it.
 */
package com.torroren.customer.view;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements android.view.View.OnTouchListener {

    final HorizontalListView listView;

    GestureTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
