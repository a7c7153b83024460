/*
 * Picks an address from the list: it posts event 50 carrying the address at the tapped position,
 * then closes the page.
 */
package com.torroren.customer.activity;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;

/**
 * 选地址-选中条目
 */
class SelectAddressItemClickListener implements AdapterView.OnItemClickListener {

    final SelectAddressActivity activity;

    SelectAddressItemClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventMessage message = new EventMessage(50);
        message.setData(activity.addressList.get(position));
        EventBus.getDefault().post(message);
        activity.finish();
    }
}
