/*
 * Rebuilds the hour wheel and then the minute wheel whenever the day wheel comes to rest. The
 * hours and 5-minute slots come from the window between startMillis and endMillis, and for today
 * they keep a lead ahead of the current clock. The day text picks the case: today starts from the
 * current hour, while tomorrow and the day after list the whole window. Results go into the
 * popup's shared lists, adapters and selected indices, which the hour and minute listeners and the
 * confirm handler read.
 */
package com.torroren.customer.pop;

import com.torroren.customer.view.wheelview.OnWheelScrollListener;
import com.torroren.customer.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

class DayWheelListener2 implements OnWheelScrollListener{
	
	final OrderTimePopup parent;
	
	DayWheelListener2(OrderTimePopup parent) {
		this.parent = parent;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	@Override   
	public void onScrollingFinished(WheelView wheel) {
		// Stored first, because the confirm handler reads the day text through this index.
		parent.selectedDayIndex = wheel.getCurrentItem();
		String date = (String) parent.dayAdapter
				.getItemText(parent.selectedDayIndex);

		// Only the clock hour and minute of each window bound are used; their dates play no part.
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
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		parent.hourItems = new ArrayList();
		if ("今天".equals(date)) {
			// An end hour below 12 means a window past midnight: early-morning hours up to the end
			// come first, then evening hours up to 23.
			if (hour2 < 12) {
				int presenthour=0;
				if(minute>=40){
					presenthour=hour+1;
				}else{
					presenthour=hour;
				}
				// Now plus 15 at or past the end minute skips the end hour. For example, now 02:10
				// with end 02:20 gives 25 ≥ 20, so presenthour becomes 3 and no early hour is
				// listed.
				int count = minute + 15;
				if (presenthour == hour2 && count >= minute2) {
					presenthour = hour + 1;
				}
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = presenthour; j <= hour2; j++) {
					if (j < 10) {
						parent.hourItems.add("0" + j);
					}else{
						parent.hourItems.add(j+"");
					}
				}
				// Evening hours resume at the start hour when presenthour is earlier, e.g. start
				// 20:00 with now 10:20 gives 20 to 23; otherwise they go on from presenthour.
				if (presenthour < hour1) {
					if(hour1 == hour && minute>=40 && hour1 <= hour){
						presenthour = hour1+1;
					}else{
						presenthour = hour1;
					}
				}
				for (int j = presenthour; j <= 23; j++) {
					if (j < 10) {
						parent.hourItems.add("0" + j);
					}else{
						parent.hourItems.add(j+"");
					}
					
				}
			} else {
				int presenthour=0;
				if (hour1 <= hour) {
					if(minute>=40){
						presenthour = hour+1;
					}else{
						presenthour = hour;
					}
				} else {
					presenthour=hour1;
				}
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = presenthour; j <= hour2; j++) {
					if (j < 10) {
						parent.hourItems.add("0" + j);
					}else{
						parent.hourItems.add(j + "");
					}
				}
			}
		}
		// Later days ignore the current time and list the whole window: 00 to the end hour and
		// then start to 23 when it wraps, else start to end.
		if ("明天".equals(date) || "后天".equals(date)) {
			if (hour2 < 12) {
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = 0; j <= hour2; j++) {
					if (j < 10) {
						parent.hourItems.add("0" + j);
					}else{
						parent.hourItems.add(j+"");
					}
				}
				for (int j = hour1; j <= 23; j++) {
					if (j < 10) {
						parent.hourItems.add("0" + j);
					}else{
						parent.hourItems.add( j+"");
					}
				}
			} else {
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = hour1; j <= hour2; j++) {
					if (j < 10) {
						parent.hourItems.add("0" + j);
					}else{
						parent.hourItems.add(j + "");
					}
				}
			}
		}
		parent.hourAdapter = parent.new TimeWheelAdapter(parent.context,
                parent.hourItems);
		parent.hourWheel.setViewAdapter(parent.hourAdapter);
		String hourStr = "";
		if(hour<10){
			hourStr="0"+hour;
		}else{
			hourStr=hour+"";
		}
		// Future days go to the current hour, or to the first hour when the current hour is not
		// in the list.
		int hindex = parent.hourItems.indexOf(hourStr);
		parent.selectedHourIndex = hindex;
		if ("今天".equals(date) || hindex == -1){
			parent.hourWheel.setCurrentItem(0);
		}else{
			parent.hourWheel.setCurrentItem(parent.selectedHourIndex);
		}
		// Read back from the wheel so selectedHourIndex is a real row even when hindex was -1.
		parent.selectedHourIndex = parent.hourWheel.getCurrentItem();
    	String str = (String) parent.hourAdapter
				.getItemText(parent.selectedHourIndex);
    	int nextlong=0;
    	// The minute rules below compare with the real end hour, so the step back taken for the
    	// hour list is undone.
    	if (minute2 <= 15) {
    		hour2 = hour2 + 1;
    	}
    	parent.minuteItems = new ArrayList();
    	int selectedHour = Integer.parseInt(str);
    	int minuten =0;
    	int pend=0;
		// minuten is the minute the slots lead from, with -20 giving a list from 00, and pend is
		// the last slot: 55, or the end minute at the end hour.
		if (hour2 < 12) {

			if (selectedHour == hour2) {
				if (selectedHour == hour) {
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
					if (selectedHour ==hour) {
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
						if (selectedHour != hour || minute < minute1) {
							nextlong=1;
							minuten = minute1+15;
						}else { 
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
						if (selectedHour == hour) {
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
				if (selectedHour != hour || minute < minute1) {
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
				if (selectedHour == hour) {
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
				if(selectedHour==hour){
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
    	
		// Today's list skips the current hour from minute 40, so the next hour's slots begin 20
		// minutes on from now, rounded down. For example, now 47 gives -15 and a first slot of 05;
		// in this case every other hour starts at 00.
		if (minute >= 40&&nextlong!=1) {
			int realHour = selectedHour;
			if (realHour == (hour + 1)) {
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
		// pstart counts 5-minute slots: minute/5 rounds down and +4 adds 20 minutes. For example,
		// now 22 gives 8 and a first slot of 40, while -20 gives slot 00.
		pstart = minuten / 5 + 4;
   
		if(nextlong==1){
			// minuten already holds the start minute plus 15: start 30 gives slot 9 (45), while
			// start 50 gives 13, capped at pend/5 = 11, leaving only 55.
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
		// The minute wheel opens on the middle slot, e.g. 8 slots give row 4; the confirm handler
		// uses this if the wheel is left alone.
		parent.selectedMinuteIndex = parent.minuteItems.size() / 2;
		parent.minuteWheel.setCurrentItem(parent.selectedMinuteIndex);
	}
}
