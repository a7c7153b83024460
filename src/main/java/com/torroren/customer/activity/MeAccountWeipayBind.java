package com.torroren.customer.activity;

import android.content.DialogInterface;

/**
 * 绑定微信: like the Alipay binding, for the user's WeChat payout account; it only binds.
 */
public class MeAccountWeipayBind extends MeAccountAlipayBind {

	/**
	 * 2 is WeChat, following the rule on accountType().
	 */
	@Override
	int accountType() {
		return 2;
	}

	@Override
	String accountName() {
		return "微信";
	}

	/**
	 * This listener replaces the Alipay confirm step.
	 */
	@Override
	DialogInterface.OnClickListener confirmListener() {
		return new WeipayConfirmListener(this);
	}
}
