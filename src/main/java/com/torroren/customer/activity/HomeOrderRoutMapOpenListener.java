/*
 * Dialog button handler that dismisses the dialog and then calls the Baidu map utility to get the
 * latest Baidu Map client, with the activity as its context.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class HomeOrderRoutMapOpenListener implements DialogInterface.OnClickListener {

    final HomeOrderRoutActivity activity;

    HomeOrderRoutMapOpenListener(HomeOrderRoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 获取最新版百度地图客户端
        OpenClientUtil.getLatestBaiduMapApp(activity);
    }

}
