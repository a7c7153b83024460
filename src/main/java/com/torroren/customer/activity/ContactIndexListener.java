/*
 * Jumps the contact list to a letter picked on the BladeView index. It looks the letter up in the
 * activity's letterIndex map and selects the stored row.
 */
package com.torroren.customer.activity;

import com.torroren.customer.view.BladeView;

class ContactIndexListener implements BladeView.OnLetterChangedListener {

    final ContactActivity activity;

    ContactIndexListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // A letter with no entry is ignored, and the list stays where it is.
        if (activity.letterIndex.get(letter) != null) {
            activity.listView.setSelection(activity.letterIndex.get(letter));
        }
    }

}
