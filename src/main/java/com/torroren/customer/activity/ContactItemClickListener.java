/*
 * Sends a tapped contact back through the EventBus. It reads the row's name and number from
 * contacts at the clicked position, wraps them in a ContactInfo as the data of event 13, posts the
 * event, and then finishes the contact screen.
 */
package com.torroren.customer.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import app.model.ContactInfo;
import app.model.EventMessage;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactActivity activity;

    private final ArrayList<ContentValues> contacts;

    ContactItemClickListener(ContactActivity activity, ArrayList<ContentValues> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        EventMessage message = new EventMessage(13);
        // position indexes contacts directly, so this list must be in the same order as the list
        // view's rows. Each entry must hold both the "name" and "number" keys.
        String name = contacts.get(position).getAsString("name");
        String number = contacts.get(position).getAsString("number");
        message.setData(new ContactInfo(name, number));
        EventBus.getDefault().post(message);
        activity.finish();
    }

}
