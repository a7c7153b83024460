/*
 * Rebuilds the minute list whenever the hour wheel comes to rest. It uses the selected hour, the
 * window bounds in startMillis and endMillis, the current clock and the day currently shown, and
 * leaves the hour list as it is. The minute rules match the day wheel handler's. The new adapter
 * and the selected hour and minute indices go into the popup fields that the confirm handler
 * reads.
 */
package com.torroren.customer.pop;

import com.torroren.customer.view.wheelview.OnWheelScrollListener;
import com.torroren.customer.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

class HourWheelListener2 implements OnWheelScrollListener{
	
	final OrderTimePopup parent;
	
	HourWheelListener2(OrderTimePopup parent) {
		this.parent = parent;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The day comes straight from the day wheel's current row, not from selectedDayIndex, and
		// the hour list is taken as already built for that day.
		int dayIndex = parent.dayWheel.getCurrentItem();
		String date = (String) parent.dayAdapter.getItemText(dayIndex);

		parent.selectedHourIndex = wheel.getCurrentItem();
		String hour = (String) parent.hourAdapter
				.getItemText(parent.selectedHourIndex);

		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(parent.startMillis);
		int hour1 = c1.get(Calendar.HOUR_OF_DAY);
		int minute1 = c1.get(Calendar.MINUTE);

		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(parent.endMillis);
		int hour2 = c2.get(Calendar.HOUR_OF_DAY);
		int minute2 = c2.get(Calendar.MINUTE);

		// 当前真实时间
		Calendar c = Calendar.getInstance();
		// nowHour is the current hour; hour is the selected hour's text.
		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		
		int selectedHour = Integer.parseInt(hour);
		
		int nextlong=0;
		int minuten =0;
		int pend=0;
		parent.minuteItems = new ArrayList();
		// Picks minuten, the minute the slots lead from (-20 for a list from 00), and pend, the
		// last slot: 55, or the end minute at the end hour.
		if (hour2 < 12) {
			if (selectedHour == hour2) {
				if (selectedHour == nowHour) {
					if ("今天".equals(date)) {
						minuten = minute;
					} else {
						minuten =-20;
					}
				} else {
					minuten = -20;
				}
				pend = minute2;
			}else{
				if (selectedHour >= 0&&selectedHour<hour2) {
					pend=55;
					if (selectedHour ==nowHour) {
						if ("今天".equals(date)) {
							minuten = minute;
						} else {
							minuten =-20;
						}
					}else {
						minuten =-20;
					}
					
				} else{
					if (selectedHour == hour1) {
						// At the start hour the first slot is tied to the start minute, unless
						// today is shown and the clock is already in that hour at or past the
						// start minute.
						if (selectedHour != nowHour || minute < minute1) {
							nextlong=1;
							// Before the start time the first slot is 15 minutes past it, taken as
							// given without the extra 4 steps.
							minuten = minute1+15;
						}else{
							if ("今天".equals(date)) {
								minuten = minute;
								nextlong=0;
							} else {
								nextlong=1;
								minuten = minute1+15;
							}
						}
						pend=55;	
					}else{
						if (selectedHour == nowHour) {
							if ("今天".equals(date)) {
								minuten = minute;
							} else {
								minuten =-20;
							}
						}else{
							minuten =-20;
						}
						pend=55;
					}
				}
				
			}
		} else {
			if (selectedHour == hour1) {
				if (selectedHour != nowHour || minute < minute1) {
					nextlong=1;
					minuten = minute1+15;
				}else{
					if ("今天".equals(date)) {
						minuten = minute;
						nextlong=0;
					} else {
						nextlong=1;
						minuten = minute1+15;
					}
				}
				pend=55;
					
			}else if (selectedHour == hour2) {
				if (selectedHour == nowHour) {
					if ("今天".equals(date)) {
						minuten = minute;
					} else {
						minuten =-20;
					}
				} else {
					minuten = -20;
				}
				pend = minute2;
			}else{
				if(selectedHour==nowHour){
					if ("今天".equals(date)) {
						minuten = minute;
					} else {
						minuten =-20;
					}
				}else{
					minuten =-20;
				}
				pend=55;
			}
			
		}
		
		// On today, from minute 40 the hour after now starts 20 minutes on, rounded down to a
		// slot. For example, now 52 gives -10 and a first slot of 10; other hours start at 00.
		if (minute >= 40&&nextlong!=1) {
			int realHour =selectedHour;
			if (realHour == (nowHour + 1)) {
				//今天现在时间
				if ("今天".equals(date)) {
					if(minute>=40&&minute<45){
						minuten=-20;
					}else if(minute>=45&&minute<50){
						minuten=-15;
					}else if(minute>=50&&minute<55){
						minuten=-10;
					}else if(minute>=55&&minute<60){
						minuten=-5;
					}
				}else{
					minuten = -20;
				}
			}else{
				minuten = -20;
			}
		} 
    	
		int pstart=0;
		// For example, minuten 33 gives 33/5 = 6, plus 4 makes slot 10, so the list starts at 50
		// and runs to pend.
		pstart = minuten / 5 + 4;
   
		if(nextlong==1){
			pstart = Math.min(minuten / 5, pend / 5);
		}
		
		int a = pend/5;
		for (int i = pstart; i <= a; i++) {
			if(i*5<10){
				parent.minuteItems.add("0"+ (i * 5));
			}else{
				parent.minuteItems.add("" + (i * 5));
			}
		} 
		
		parent.minuteAdapter = parent.new TimeWheelAdapter(parent.context,
				parent.minuteItems);
		parent.minuteWheel.setViewAdapter(parent.minuteAdapter);
		// Middle row, e.g. 12 slots give row 6; stored so the confirm handler has a minute even if
		// that wheel is not scrolled.
		parent.selectedMinuteIndex = parent.minuteItems.size() / 2;
		parent.minuteWheel.setCurrentItem(parent.selectedMinuteIndex);
	}

}
