/*
 * Confirms the Alipay account dialog through MeAccountAlipayBind: it submits an edit when bindType
 * is 1 and a new binding for any other value, whichever button was pressed.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

class AlipayConfirmListener implements DialogInterface.OnClickListener {
    final MeAccountAlipayBind bind;

    AlipayConfirmListener(MeAccountAlipayBind bind) {
        this.bind = bind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //新增或者编辑
        if (bind.bindType == 1)
            bind.submitEdit();
        else
            bind.submitBind();
    }
}
