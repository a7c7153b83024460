/*
 * Rebuilds the popup's hour and minute wheels when the day wheel stops scrolling. The start time,
 * end time and current clock are split into hour and minute of day. The hours open on the chosen
 * day are listed, the hour wheel is moved, and the 5-minute slots open in its hour are listed. The
 * results go into the popup's shared fields, which the hour and confirm listeners read later.
 */
package com.torroren.customer.pop;

import com.torroren.customer.view.wheelview.OnWheelScrollListener;
import com.torroren.customer.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

class DayWheelListener implements OnWheelScrollListener {
	private final OrderTimePopWindow owner;
	DayWheelListener(OrderTimePopWindow orderTimePopWindow) {
		this.owner = orderTimePopWindow;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The chosen day is stored in the shared field that the confirm listener reads.
		owner.dayIndex = wheel.getCurrentItem();
        String dayLabel = (String) owner.dayAdapter.getItemText(owner.dayIndex);
        
        Calendar calendar0 = Calendar.getInstance();
		calendar0.setTimeInMillis(owner.startTime);
		int hour0 = calendar0.get(Calendar.HOUR_OF_DAY);
		int minute0 = calendar0.get(Calendar.MINUTE);
        Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(owner.endTime);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int nowH = now.get(Calendar.HOUR_OF_DAY);
        int nowM = now.get(Calendar.MINUTE);
        
        owner.hourItems = new ArrayList<String>();
        // Today with an end before noon: the list runs from now up to the end hour, then from the
        // start hour, or from now if that is later, to 23.
        if("今天".equals(dayLabel)){
	        if(hour < 12){
	        	int m;
	        	// From minute 55 on, no 5-minute slot is left in this hour, so the list starts at
	        	// the next hour; at 21:57 it starts at 22.
	        	if(nowM >= (60-5)){
	        		m = nowH + 1;
	        	}else{
	        		m = nowH;
	        	}
				if((m==hour) && (nowM>=minute)){
					m = nowH + 1;
				}
				// An end on the hour leaves no slot inside that hour, so for an end of 02:00 the
				// last hour listed is 01.
				if(minute == 0){
					hour = hour - 1;
				}
				for(int i=m; i<=hour; i++){
					// Labels are two digits, so 7 becomes "07"; the minute code below parses them
					// back with Integer.parseInt.
					if(i < 10){
						owner.hourItems.add("0" + i);
					}else{
						owner.hourItems.add((i + ""));
					}
				}
				if(m < hour0){
					if((hour0 == nowH) && (nowM>=(60-5)) && (hour0 <= nowH)){
			        	m = hour0 + 1;
			        }else{
			        	m = hour0;
			        }
				}
				for(int i=m; i<=23; i++){
		        	if(i < 10){
						owner.hourItems.add("0" + i);
					}else{
						owner.hourItems.add((i + ""));
					}
		        }
	        }else{
	        	// Today with an end from noon on: one run to the end hour, starting at the current
	        	// hour, or at the start hour if that comes later.
	        	int m;
	        	if(hour0 <= nowH){
	        		if(nowM >= (60-5)){
	        			m = nowH + 1;
	        		}else{
	        			m = nowH;
	        		}
	        	}else{
	        		m = hour0;
	        	}
	        	if(minute == 0){
					hour = hour - 1;
				}
	        	for(int i=m; i<=hour; i++){
	        		if(i < 10){
						owner.hourItems.add("0" + i);
					}else{
						owner.hourItems.add((i + ""));
					}
	        	}
	        }
		}
		// Tomorrow and the day after ignore the clock. For a start of 20:00 and an end of 02:00
		// the list is 00, 01, 20, 21, 22, 23; with an end from noon on it runs from the start hour
		// to the end hour.
		if(("明天".equals(dayLabel)) || ("后天".equals(dayLabel))){
        	if(hour < 12){
	        	if(minute == 0){
					hour = hour - 1;
				}
	        	for(int i=0; i<=hour; i++){
	        		if(i < 10){
						owner.hourItems.add("0" + i);
					}else{
						owner.hourItems.add((i + ""));
					}
	        	}
	        	for(int i=hour0; i<=23; i++){
		        	if(i < 10){
						owner.hourItems.add("0" + i);
					}else{
						owner.hourItems.add((i + ""));
					}
		        }
	        }else{
	        	if(minute == 0){
					hour = hour - 1;
				}
	        	for(int i=hour0; i<=hour; i++){
	        		if(i < 10){
						owner.hourItems.add("0" + i);
					}else{
						owner.hourItems.add((i + ""));
					}
	        	}
        	}
		}
		
        owner.hourAdapter = owner.new TimeWheelAdapter(owner.context, owner.hourItems);
        owner.hourWheel.setViewAdapter(owner.hourAdapter);
        
        String nowHour;
        if(nowH < 10){
        	nowHour = "0" + nowH;
        }else{
        	nowHour = nowH + "";
        }
        // For days other than today the wheel goes to the current hour, or to the first hour when
        // the current hour is not in the list.
        owner.hourIndex = owner.hourItems.indexOf(nowHour);
        if("今天".equals(dayLabel) || (owner.hourIndex == -1)){
        	owner.hourWheel.setCurrentItem(0);
        }else{
        	owner.hourWheel.setCurrentItem(owner.hourIndex);
        }
        owner.hourIndex = owner.hourWheel.getCurrentItem();
        String hourLabel = (String) owner.hourAdapter.getItemText(owner.hourIndex);
        // The minute rules below compare with the real end hour, so the step back taken for the
        // hour list is undone.
        if(minute == 0){
			hour = hour + 1;
		}
		// m1 is the lower bound and m2 the last minute listed for the selected hour h2, chosen by
		// comparing h2 with the end, start and current hours.
		owner.minuteItems = new ArrayList<String>();
        int m1, m2;
        boolean startInclusive = false;
        int h2 = Integer.parseInt(hourLabel);
        if(hour < 12){
        	// In the end hour the list stops at the end minute; only today's current hour also
        	// starts after now.
        	if(h2 == hour){
        		if(h2 == nowH){
        			m1 = "今天".equals(dayLabel)?nowM:-5;
        			m2 = minute;
        		}else{
        			m1 = -5;
        			m2 = minute;
        		}
        	}else if((h2 >= 0) && (h2 < hour)){
        		if(h2 == nowH){
        			m1 = "今天".equals(dayLabel)?nowM:-5;
        			m2 = 60 - 5;
        		}else{
        			m1 = -5;
					m2 = 60 - 5;
        		}
        	}else{
        		// The start hour begins at the start minute, inclusive, unless it is today's
        		// current hour and now has reached the start minute, in which case it begins after
        		// now.
        		if(h2 == hour0){
        			if(h2 == nowH){
	        			if(nowM < minute0){
	    				    m1 = minute0;
	    				    m2 = 60 - 5;
	    				    startInclusive = true;
	        			}else{
	        				if("今天".equals(dayLabel)){
			        			m1 = nowM;
	    		    			m2 = 60 - 5;
		        			}else{
		        				m1 = minute0;
	    		    			m2 = 60 - 5;
	    						startInclusive = true;
		        			}
	        			}
	        		}else{
	        			m1 = minute0;
	    				m2 = 60 - 5;
	    				startInclusive = true;
	        		}
        		}else{
        			if(h2 == nowH){
	        			if("今天".equals(dayLabel)){
	        				m1 = nowM;
	    		    		m2 = 60 - 5;
	        			}else{
	        				m1 = -5;
	    		    		m2 = 60 - 5;
	        			}
	        		}else{
	        			m1 = -5;
	    				m2 = 60 - 5;
	        		}
        		}
        	}
        }else{
        	if(h2 == hour0){
        		if(h2 == nowH){
        			if(nowM < minute0){
    				    m1 = minute0;
    				    m2 = 60 - 5;
    				    startInclusive = true;
        			}else{
        				if("今天".equals(dayLabel)){
		        			m1 = nowM;
    		    			m2 = 60 - 5;
	        			}else{
	        				m1 = minute0;
    		    			m2 = 60 - 5;
    						startInclusive = true;
	        			}
        			}
        		}else{
        			m1 = minute0;
    				m2 = 60 - 5;
    				startInclusive = true;
        		}
        	}else if(h2 == hour){
        		if(h2 == nowH){
        			m1 = "今天".equals(dayLabel)?nowM:-5;
        			m2 = minute;
        		}else{
        			m1 = -5;
        			m2 = minute;
        		}
        	}else{
        		if(h2 == nowH){
        			if("今天".equals(dayLabel)){
        				m1 = nowM;
    		    		m2 = 60 - 5;
        			}else{
        				m1 = -5;
    		    		m2 = 60 - 5;
        			}
        		}else{
        			m1 = -5;
    		    	m2 = 60 - 5;
        		}
        	}
        }
        
        // With the exclusive step, nowM = 47 gives 47/5 + 1 = 10, slot 50; an inclusive start
        // minute of 30 gives 30/5 = 6, slot 30; an end minute of 22 ends at 22/5 = 4, slot 20.
        int min = m1/5 + 1;
        if(startInclusive){
        	min = m1/5;
        }
        for(int i=min; i<=m2/5; i++){
        	if((i*5) < 10){
				owner.minuteItems.add("0" + (i*5));
			}else{
				owner.minuteItems.add(((i*5) + ""));
			} 
        }
        /** 设置WheelView的数据 **/
        owner.minuteAdapter = owner.new TimeWheelAdapter(owner.context, owner.minuteItems);
        owner.minuteWheel.setViewAdapter(owner.minuteAdapter);
        // The wheel lands in the middle of the list; 12 slots, 00 to 55, put it at index 6, minute
        // 30.
        owner.minuteIndex = owner.minuteItems.size()/2;
        owner.minuteWheel.setCurrentItem(owner.minuteIndex);
	}
}
