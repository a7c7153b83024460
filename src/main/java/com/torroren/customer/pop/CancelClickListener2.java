/*
 * Closes the owning order-time popup when its cancel view is clicked, without reporting a time.
 */
package com.torroren.customer.pop;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener{
	
	final OrderTimePopup parent;
	
	CancelClickListener2(OrderTimePopup parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.dismiss();
	}
}
