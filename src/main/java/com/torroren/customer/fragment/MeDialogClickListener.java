/*
 * Answers any button of the dialog it is attached to by logging out through the me fragment; which
 * button was pressed is ignored.
 */
package com.torroren.customer.fragment;

import android.content.DialogInterface;

class MeDialogClickListener implements DialogInterface.OnClickListener {

    final MeFragment fragment;

    MeDialogClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.logout();
    }

}
