/*
 * Closes the time picker popup when its cancel view is clicked, without reporting any selection.
 */
package com.torroren.customer.pop;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final OrderTimePopWindow owner;
	CancelClickListener(OrderTimePopWindow orderTimePopWindow) {
		this.owner = orderTimePopWindow;
	}
	public void onClick(View v) {
		/** 关闭 */
		owner.dismiss();
	}
}
