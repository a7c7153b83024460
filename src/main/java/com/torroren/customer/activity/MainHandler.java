/*
 * Retries the JPush alias setting. Message 1001, which MainTagAliasCallback posts with the alias
 * as obj, calls setAliasAndTags again with null tags and the same callback. If that also fails, it
 * can schedule another retry.
 */
package com.torroren.customer.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class MainHandler extends Handler {

    final Main main;

    MainHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // 处理极光消息的别名设置: 失败后的重试
                Context context = main.getApplicationContext();
                // msg.obj must be the alias String, which is how MainTagAliasCallback builds the
                // message.
                JPushInterface.setAliasAndTags(context, (String) msg.obj, null, main.aliasCallback);
                break;
        }
    }

}
