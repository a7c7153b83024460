/*
 * Shows a full-screen popup with three wheels for picking a day, an hour and a 5-minute slot
 * within a daily window set by the start and end times, of which only the hour and minute of day
 * count. The constructor stores its arguments, then shows the popup and fills the wheels at once.
 * The day list holds today, tomorrow and the day after, or just the last two once no slot is left
 * today. The hour and minute lists depend on the current clock, and an end before noon is read as
 * a window that crosses midnight. The wheel and click listeners share the package-private fields
 * to rebuild the lists and report the choice.
 */
package com.torroren.customer.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.wheelview.AbstractWheelAdapter;
import com.torroren.customer.view.wheelview.WheelAdapter;
import com.torroren.customer.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选择日期、时间
 */
public class OrderTimePopWindow extends PopupWindow {

	/**
	 * Receives the labels as shown, with the hour and minute as two-digit strings.
	 */
	public interface OnTimeSelectedListener {
		void onTimeSelected(String day, String hour, String minute);
	}

	private String titleText, subtitleText, hintText;
	/**
	 * Indexes of the shown items; the scroll listeners update them and the confirm listener reads
	 * them.
	 */
	int dayIndex = 0;
	int hourIndex, minuteIndex;
	long startTime, endTime;
	WheelView dayWheel, hourWheel, minuteWheel;
	Context context;
	OnTimeSelectedListener listener;
	TimeWheelAdapter dayAdapter, hourAdapter, minuteAdapter;
	private ArrayList dayItems;
	/**
	 * Label lists that the listeners replace; each adapter keeps the list it was built with.
	 */
	ArrayList hourItems, minuteItems;

	/**
	 * v serves only as the anchor for showAtLocation, which runs inside this constructor.
	 */
	public OrderTimePopWindow(Context context, View v, long startTime,
			long endTime, String titleText, String subtitleText,
			String hintText, OnTimeSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
		this.startTime = startTime;
		this.endTime = endTime;
		initView(v);
	}

	private void initView(View v) {
		/** 加载布局 */
		View view = View
				.inflate(context, R.layout.choice_order_time_popwindows, null);
		Animation fade_in = AnimationUtils.loadAnimation(context,R.anim.fade_ins);  
		view.startAnimation(fade_in);  
		/** 设置宽高 */
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		/** 设置背景图片，点击外边自动消失 */
		setBackgroundDrawable(new BitmapDrawable());
		/** 设置焦点 */
		setFocusable(true);
		/** 设置可触 */
		setOutsideTouchable(true);
		/** 显示控件 */
		setContentView(view);
		/** 坐标 */
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
		/** 刷新状态 */
		update();
		TextView cancle = (TextView) view
				.findViewById(R.id.tv_choice_show_cancle);
		/** 绑定 */
		cancle.setOnClickListener(new CancelClickListener(this));
		TextView tvSure = (TextView) view
				.findViewById(R.id.tv_choice_show_sure);
		LinearLayout parent = (LinearLayout) view
				.findViewById(R.id.pop_show_parent);
		parent.setOnClickListener(new DismissClickListener(this));

		dayWheel = (WheelView) view.findViewById(R.id.day_wheel);
        hourWheel = (WheelView) view.findViewById(R.id.hour_wheel);
        minuteWheel = (WheelView) view.findViewById(R.id.minute_wheel);
        
         /** 设置WheelView的数据 **/
        dayItems = new ArrayList<String>();
        ArrayList part1 = new ArrayList<String>();
        part1.add("今天");
        part1.add("明天");
        part1.add("后天");
        ArrayList part2 = new ArrayList<String>();
        part2.add("明天");
        part2.add("后天");
        // Calendar.getInstance uses the default time zone, so these hours and minutes of day are
        // local and dates are ignored.
        Calendar calendar0 = Calendar.getInstance();
		calendar0.setTimeInMillis(startTime);
		int hour0 = calendar0.get(Calendar.HOUR_OF_DAY);
		int minute0 = calendar0.get(Calendar.MINUTE);
        Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(endTime);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int nowH = now.get(Calendar.HOUR_OF_DAY);
        int nowM = now.get(Calendar.MINUTE);
        // Set when today is dropped; the hour list then covers the whole window instead of
        // starting from now.
        boolean tomorrow = false;
        // An end hour from noon on is treated as a same-day window. If now is already at or past the
        // end time, or in the last five minutes before an end on the hour (whose hour is not
        // listed), today is dropped and the day list starts at tomorrow.
        if((hour >= 12) && (hour <= 23)){
        	if((nowH > hour) || ((minute == 0) && (nowH == hour - 1) && (nowM >= (60-5)))){
        		tomorrow = true;
        		dayItems = part2;
        	}else if(nowH == hour){
        		if(nowM >= minute){
        			tomorrow = true;
        			dayItems = part2;
        		}else{
        			dayItems = part1;
        		}
        	}else{
    			dayItems = part1;
    		}
        }else{
    		// For an end hour before noon, today is dropped only in the last five minutes
    		// before midnight, since no 5-minute slot remains today.
    		if((nowH == 23) && (nowM >= (60-5))){
        		tomorrow = true;
        		dayItems = part2;
        	}else{
    			dayItems = part1;
    		}
		}
        hourItems = new ArrayList<String>();
        if(!tomorrow){
	        // Today with an end before noon: hours from now to the end hour, then from the start
	        // hour to 23. For a start of 20:00, an end of 02:00 and now 21:10, the first run, 21
	        // to 01, is empty and the second gives 21, 22, 23.
	        if(hour < 12){
	        	int m;
	        	// From minute 55 on, the list starts an hour later; at 21:57 it starts at 22.
	        	if(nowM >= (60-5)){
	        		m = nowH + 1;
	        	}else{
	        		m = nowH;
	        	}
				if((m==hour) && (nowM>=minute)){
					m = nowH + 1;
				}
				// An end on the hour leaves no slot inside it, so for 02:00 the list stops at 01.
				if(minute == 0){
					hour = hour - 1;
				}
				for(int i=m; i<=hour; i++){
					if(i < 10){
						hourItems.add("0" + i);
					}else{
						hourItems.add((i + ""));
					}
				}
				// The run to 23 starts at the start hour when m is earlier; otherwise it starts at
				// m, moved one hour on from minute 55.
				if(m < hour0){
					if((hour0 == nowH) && (nowM>=(60-5)) && (hour0 <= nowH)){
			        	m = hour0 + 1;
			        }else{
			        	m = hour0;
			        }
				}else{
					if((nowM >= (60-5)) && (m <= nowH)){
			        	m = m + 1;
			        }
				}
				for(int i=m; i<=23; i++){
		        	if(i < 10){
						hourItems.add("0" + i);
					}else{
						hourItems.add((i + ""));
					}
		        }
	        }else{
	        	// End from noon on: one run to the end hour, starting at the current hour or, if
	        	// later, at the start hour.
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
						hourItems.add("0" + i);
					}else{
						hourItems.add((i + ""));
					}
	        	}
	        }
        }else{
        	// With today dropped, the clock is ignored: 00 to the end hour and then the start hour
        	// to 23, or, for an end from noon on, the start hour to the end hour.
        	if(hour < 12){
	        	if(minute == 0){
					hour = hour - 1;
				}
	        	for(int i=0; i<=hour; i++){
	        		if(i < 10){
						hourItems.add("0" + i);
					}else{
						hourItems.add((i + ""));
					}
	        	}
	        	for(int i=hour0; i<=23; i++){
		        	if(i < 10){
						hourItems.add("0" + i);
					}else{
						hourItems.add((i + ""));
					}
		        }
	        }else{
	        	if(minute == 0){
					hour = hour - 1;
				}
	        	for(int i=hour0; i<=hour; i++){
	        		if(i < 10){
						hourItems.add("0" + i);
					}else{
						hourItems.add((i + ""));
					}
	        	}
        	}
		}
        // The minute rules below compare with the real end hour, so the step back taken for the
        // hour list is undone.
        if(minute == 0){
			hour = hour + 1;
		}
        minuteItems = new ArrayList<String>();
        int m1, m2;
        boolean startInclusive = false;
        // m1 and m2 bound the minute list shown beside the hour wheel's opening position, index 0.
        if(hour < 12){
        	if(nowH < hour){
        		m1 = tomorrow==false?nowM:-5;
	    		m2 = 60 - 5;
        	}else if(nowH == hour){
        		if(nowM >= minute){
				    m1 = minute0;
				    m2 = 60 - 5;
				    startInclusive = true;
				}else{
					m1 = tomorrow==false?nowM:-5;
		    		m2 = minute;
				}
        	}else{
        		// Otherwise the list starts at the start minute before the start hour, at the
        		// later of now and the start minute within it, and just after now once past it.
        		if(nowH < hour0){
    	        	m1 = minute0;
				    m2 = 60 - 5;
				    startInclusive = true;
    	        }else{
    	        	m1 = nowM;
    	        }
    	        if(nowH == hour0){
    	        	if(nowM < minute0){
				    	m1 = minute0;
					    m2 = 60 - 5;
					    startInclusive = true;
    	        	}else{
    	        		m1 = tomorrow==false?nowM:minute0;
			    		m2 = 60 - 5;
    	        	}
    	        }else{
    	        	m2 = 60 - 5;
    	        }
    	        if((nowH > hour0) && (nowH < 24)){
    	        	m1 = tomorrow==false?nowM:-5;
			    	m2 = 60 - 5;
    	        }
	        }
        	if(tomorrow == true){
	        	m1 = minute0 - 5;
		    	m2 = 60 - 5;
	        }
        }else{
        	// End from noon on with today dropped: minute0 - 5 with the exclusive step gives the
        	// start minute itself, so a start minute of 30 gives 25/5 + 1 = 6, slot 30. With today
        	// kept, the bounds follow now against the start and end hours.
        	if(tomorrow){
        		m1 = minute0 - 5;
			    m2 = 60 - 5;
		   }else{
		   		if(nowH < hour0){
	        		m1 = minute0;
				    startInclusive = true;
	        	}else{
	        		m1 = nowM;
	        	}
		        if(nowH == hour0){
		        	if(nowM < minute0){
				    	m1 = minute0;
					    startInclusive = true;
			        }else{
			        	m1 = tomorrow==false?nowM:-5;
			        }
		        }
		        // Past the start hour, the list starts after now and stops at the end minute in
		        // the end hour while that minute is ahead, otherwise at 55.
		        if(nowH > hour0){
		        	if(nowH == hour){
			        	if(nowM >= minute){
							m1 = -5;
						    m2 = 60 - 5;
						}else{
							m1 = tomorrow==false?nowM:-5;
				    		m2 = minute;
						}
			        }else{
			        	m1 = tomorrow==false?nowM:-5;
				    	m2 = 60 - 5;
			        }
		        }else{
		        	m2 = 60 - 5;
		        }
	    	}
        }
        // From minute 55 on, the current hour has no slot left, so the list falls back to a full
        // hour, 00 to 55, for the first hour listed, unless that is the start hour, bounded by the
        // start minute, or the end hour, bounded by the end minute.
        if(nowM >= (60-5)){
        	int first = Integer.parseInt((String) hourItems.get(0));
        	if(first == hour0){
        		m1 = minute0;
        		startInclusive = true;
        	}else if(!startInclusive){
        		m1 = -5;
        	}
        	m2 = (first == hour)?minute:60 - 5;
        }
        // startInclusive: m1 is itself a valid slot (an inclusive bound); otherwise the list
        // starts at the next 5-minute step after m1. For example, nowM = 12 gives 12/5 + 1 = 3,
        // the first slot 15.
        int min;
        if(startInclusive){
        	min = m1/5;
        }else{
        	min = m1/5 + 1;
        }
        for(int i=min; i<=m2/5; i++){
        	if((i*5) < 10){
				minuteItems.add("0" + (i*5));
			}else{
				minuteItems.add(((i*5) + ""));
			} 
        }
        
		// All three wheels open at index 0, matching the first hour the minute bounds were
		// computed for.
		dayAdapter = new TimeWheelAdapter(context, dayItems);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.addScrollingListener(new DayWheelListener(this));
        dayIndex = 0;
        dayWheel.setCurrentItem(dayIndex);
        
        hourAdapter = new TimeWheelAdapter(context, hourItems);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.addScrollingListener(new HourWheelListener(this));
        hourIndex = 0;
        hourWheel.setCurrentItem(hourIndex);
        
        minuteAdapter = new TimeWheelAdapter(context, minuteItems);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.addScrollingListener(new MinuteWheelListener(this));
        // minuteIndex keeps its default 0 here, which matches this position until the minute
        // listener updates it.
        minuteWheel.setCurrentItem(0);
        
        tvSure.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Wheel adapter over a list of label strings. It holds the given list, so rebuilding a list
	 * means making a new adapter, as the listeners do.
	 */
	class TimeWheelAdapter extends AbstractWheelAdapter implements WheelAdapter {
		private ArrayList items;

		protected TimeWheelAdapter(Context context, ArrayList items) {
			super(context, R.layout.wheel_view_layout, 0);
			this.items = items;
		}

		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			View view = super.getView(index, cachedView, parent);
			TextView text = (TextView) view.findViewById(R.id.textView);
			text.setText((CharSequence) items.get(index));
			return view;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return (CharSequence) items.get(index);
		}
	}
}
