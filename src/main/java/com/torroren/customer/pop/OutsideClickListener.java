/*
 * Dismisses the owning popup when its container layout is clicked, without reporting any selected
 * time.
 */
package com.torroren.customer.pop;

import android.view.View;

class OutsideClickListener implements View.OnClickListener{
	
	final OrderTimePopup parent;
	
	OutsideClickListener(OrderTimePopup parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.dismiss();
	}
}
