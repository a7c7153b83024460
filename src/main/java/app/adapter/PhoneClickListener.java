/*
 * Shows a 未知电话 toast, using the adapter's context, when an order row has no phone number to call.
 */
package app.adapter;

import android.view.View;

import app.helper.ToastUtils;

// 没有联系方式
class PhoneClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	PhoneClickListener(OrderListAdapter orderListAdapter) {
		adapter = orderListAdapter;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(adapter.context, "未知电话");
	}
}
