/*
 * On confirm, reads the day, hour and minute texts at the popup's stored selected indices, passes
 * them to the caller's listener, then closes the popup.
 */
package com.torroren.customer.pop;

import android.view.View;

class SureClickListener implements View.OnClickListener{
	
	final OrderTimePopup parent;
	
	SureClickListener(OrderTimePopup parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		String day = (String) parent.dayAdapter.getItemText(parent.selectedDayIndex);
		String hour = (String) parent.hourAdapter.getItemText(parent.selectedHourIndex);
		String minutes = (String) parent.minuteAdapter.getItemText(parent.selectedMinuteIndex);
		
		parent.listener.onTimeSelected(day, hour, minutes);
		parent.dismiss();
	}
}
