/*
 * Broadcast receiver that, for any broadcast it receives, creates a WeChat API object for the
 * context and registers the app ID with it.
 */
package com.torroren.customer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 注册应用到微信
 * 
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WXAPIFactory.createWXAPI(context, null).registerApp(
				"YOUR_WECHAT_APP_ID");
	}
}
