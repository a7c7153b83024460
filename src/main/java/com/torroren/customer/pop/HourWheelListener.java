/*
 * Rebuilds the popup's minute wheel when the hour wheel stops scrolling. It reads the chosen day
 * and hour labels and splits the popup's start and end times and the current clock into hour and
 * minute of day. It then picks the bounds of the 5-minute list by the same rules the day listener
 * applies after it moves the hour wheel. The new list, its adapter and a middle index go into the
 * popup's shared fields.
 */
package com.torroren.customer.pop;

import com.torroren.customer.view.wheelview.OnWheelScrollListener;
import com.torroren.customer.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

class HourWheelListener implements OnWheelScrollListener {
	private final OrderTimePopWindow owner;
	HourWheelListener(OrderTimePopWindow orderTimePopWindow) {
		this.owner = orderTimePopWindow;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The day comes from the day wheel itself, not from the stored dayIndex.
		int dayIndex = owner.dayWheel.getCurrentItem();
        String dayLabel = (String) owner.dayAdapter.getItemText(dayIndex);
		// The hour index is stored for the confirm listener.
		owner.hourIndex = wheel.getCurrentItem();
        String hourLabel = (String) owner.hourAdapter.getItemText(owner.hourIndex);
        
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
		
		owner.minuteItems = new ArrayList<String>();
        int m1, m2;
        boolean startInclusive = false;
        // Hour labels are two-digit strings such as "07", so parsing them gives the hour number.
        int h2 = Integer.parseInt(hourLabel);
        if(hour < 12){
        	// End before noon: the end hour stops at the end minute and earlier hours run to 55;
        	// in either case only today's current hour starts after now.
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
        		// Later hours belong to the run from the start hour. The start hour begins at the
        		// start minute, inclusive, except in today's current hour once now has reached
        		// that minute, when it starts after now.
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
	        			// Every other hour is full: m1 = -5 gives -5/5 + 1 = 0, the slot 00.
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
        
        // An inclusive start minute of 30 gives 30/5 = 6, slot 30; an end minute of 22 makes the
        // last slot 22/5 = 4, slot 20.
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
        owner.minuteIndex = owner.minuteItems.size()/2;
        owner.minuteWheel.setCurrentItem(owner.minuteIndex);
	}
}
