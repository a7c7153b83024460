/*
 * Records the row the minute wheel settled on, so the confirm handler reads that minute; no list
 * is rebuilt here.
 */
package com.torroren.customer.pop;

import com.torroren.customer.view.wheelview.OnWheelScrollListener;
import com.torroren.customer.view.wheelview.WheelView;

class MinuteWheelListener2 implements OnWheelScrollListener{
	
	final OrderTimePopup parent;
	
	MinuteWheelListener2(OrderTimePopup parent) {
		this.parent = parent;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		parent.selectedMinuteIndex = wheel.getCurrentItem();
	}

}
