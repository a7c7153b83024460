/*
 * Stores the minute wheel's position in the popup when scrolling stops, so confirm reports the
 * minute shown; the start of a scroll is ignored.
 */
package com.torroren.customer.pop;

import com.torroren.customer.view.wheelview.OnWheelScrollListener;
import com.torroren.customer.view.wheelview.WheelView;

class MinuteWheelListener implements OnWheelScrollListener {
	private final OrderTimePopWindow owner;
	MinuteWheelListener(OrderTimePopWindow orderTimePopWindow) {
		this.owner = orderTimePopWindow;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.minuteIndex = wheel.getCurrentItem();
	}
}
