/*
 * Dialog button handler that only dismisses the dialog; the stored activity is never used here.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

class HomeOrderRoutCancelListener implements DialogInterface.OnClickListener {

    final HomeOrderRoutActivity activity;

    HomeOrderRoutCancelListener(HomeOrderRoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
