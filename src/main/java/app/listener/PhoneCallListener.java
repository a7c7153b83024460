/*
 * Hands the stored phone number to OrderUtils.callPhone on each click of the view.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import app.helper.OrderUtils;

/**
 * 联系商家
 */
public class PhoneCallListener implements View.OnClickListener {

	private final Context context;
	private final String phone;

	public PhoneCallListener(Context context, String phone) {
		this.context = context;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		OrderUtils.callPhone(context, phone);
	}
}
