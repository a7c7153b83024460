/*
 * Shows its fixed message as a short toast each time the view it is set on is clicked.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import app.helper.ToastUtils;

/**
 * 点击显示提示
 */
public class DialClickListener implements View.OnClickListener {

	private final Context context;
	private final String message;

	public DialClickListener(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(context, message);
	}
}
