/*
 * Reacts to adapter notifications for a HorizontalListView: both paths clear dataHandled, refresh
 * its state, redraw and request layout. A change also sets dataChanged, while invalidation calls
 * resetList instead.
 */
package com.torroren.customer.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    public void onChanged() {
        listView.dataChanged = true;
        listView.dataHandled = false;
        listView.refreshState();
        listView.invalidate();
        listView.requestLayout();
    }

    public void onInvalidated() {
        listView.dataHandled = false;
        listView.refreshState();
        listView.resetList();
        listView.invalidate();
        listView.requestLayout();
    }
}
