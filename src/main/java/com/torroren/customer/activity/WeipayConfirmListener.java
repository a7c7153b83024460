/*
 * Confirms the Weipay account dialog by calling submitBind on MeAccountWeipayBind, whichever
 * button was pressed.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

class WeipayConfirmListener implements DialogInterface.OnClickListener {
    final MeAccountWeipayBind bind;

    WeipayConfirmListener(MeAccountWeipayBind bind) {
        this.bind = bind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bind.submitBind();
    }
}
