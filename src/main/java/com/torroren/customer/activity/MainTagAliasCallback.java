/*
 * Handles JPush's result for an alias request. Code 0 and any code other than 6002 are ignored.
 * Code 6002 schedules message 1001 on Main's handler one minute later, but only while the network
 * is connected.
 */
package com.torroren.customer.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import app.helper.CommonUtils;

class MainTagAliasCallback implements TagAliasCallback {

    final Main main;

    MainTagAliasCallback(Main main) {
        this.main = main;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                break;
            case 6002:
                if (CommonUtils.isNetworkConnected(main.getApplicationContext())) {
                    // 1000 * 60 ms is 60,000 ms, one minute. The alias travels as the message obj
                    // so MainHandler can resend it.
                    main.handler.sendMessageDelayed(main.handler.obtainMessage(1001, alias), 1000 * 60);
                }
                break;
            default:
                break;
        }
    }

}
