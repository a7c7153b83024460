/*
 * Handles a tap on a row of MeAddressActivity's address list. It opens that address in
 * MeAddressInfoActivity, or, when addressType is 1, posts it as event 50 on EventBus and closes
 * the list.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.EventMessage;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final MeAddressActivity activity;

    AddressItemClickListener(MeAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.addressType != 1) {
            Intent intent = new Intent(activity, MeAddressInfoActivity.class);
            // The row position indexes addressList directly, so the rows must follow that list's
            // order.
            intent.putExtra("address", activity.addressList.get(position));
            activity.startActivity(intent);
        } else {
            EventMessage message = new EventMessage(50);
            message.setData(activity.addressList.get(position));
            de.greenrobot.event.EventBus.getDefault().post(message);
            activity.finish();
        }
    }
}
