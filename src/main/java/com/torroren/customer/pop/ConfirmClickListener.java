/*
 * Passes the chosen day, hour and minute labels to the popup's listener on confirm, then closes
 * the popup.
 */
package com.torroren.customer.pop;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	private final OrderTimePopWindow owner;
	ConfirmClickListener(OrderTimePopWindow orderTimePopWindow) {
		this.owner = orderTimePopWindow;
	}
	public void onClick(View v) {
		// The labels come from the indexes the scroll listeners last stored, not from the wheels.
		String day = (String) owner.dayAdapter.getItemText(owner.dayIndex);
		String hour = (String) owner.hourAdapter.getItemText(owner.hourIndex);
		String minute = (String) owner.minuteAdapter.getItemText(owner.minuteIndex);
		owner.listener.onTimeSelected(day, hour, minute);
		/** 关闭 */
		owner.dismiss();
	}
}
