/*
 * Closes the popup when its outer parent layout is clicked, reporting no selection.
 */
package com.torroren.customer.pop;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final OrderTimePopWindow owner;
	DismissClickListener(OrderTimePopWindow orderTimePopWindow) {
		this.owner = orderTimePopWindow;
	}
	public void onClick(View v) {
		/** 关闭 */
		owner.dismiss();
	}
}
