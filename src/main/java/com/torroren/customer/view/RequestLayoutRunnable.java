/*
 * Runnable whose only action is requesting a new layout of the HorizontalListView it holds.
 */
package com.torroren.customer.view;

class RequestLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    RequestLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    public void run() {
        listView.requestLayout();
    }
}
