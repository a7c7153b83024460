package com.torroren.customer.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * 下单时显示的时间选择
 */
public class OrderTimePopup extends PopupWindow {

	Context context;
	OrderTimeListener listener;
	long startMillis;
	long endMillis;
	WheelView dayWheel, hourWheel, minuteWheel;
	int selectedDayIndex = 0;
	int selectedHourIndex;
	int selectedMinuteIndex;
	TimeWheelAdapter dayAdapter, hourAdapter, minuteAdapter;
	ArrayList minuteItems, hourItems; // 时间项目
	private ArrayList dayItems;
	private String firstLabel;
	private String secondLabel;
	private String thirdLabel;
	
	public interface OrderTimeListener{
		void onTimeSelected(String day,String hour,String minute);
	}
	
	/**
	 * Shows the popup at once from the constructor; startMillis and endMillis are read only for
	 * their hour and minute in the device's default time zone, so their date part has no effect.
	 */
	public OrderTimePopup(Context context,View parent, long startMillis, long endMillis, String firstLabel, String secondLabel,String thirdLabel,OrderTimeListener listener) {
		this.context = context;
		this.listener = listener;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
		this.startMillis = startMillis;
		this.endMillis = endMillis;
		setupView(parent);
	}

	private void setupView(View parent) {
		View contentView = View.inflate(context, R.layout.choice_order_time_popwindows, null);
		contentView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_ins));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(contentView);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		((TextView) contentView.findViewById(R.id.tv_choice_show_cancle)).setOnClickListener(new CancelClickListener2(this));
		TextView tv_cuxiao_choice_sure = (TextView) contentView
				.findViewById(R.id.tv_choice_show_sure);
		LinearLayout pop_show_parent = (LinearLayout) contentView.findViewById(R.id.pop_show_parent);
		pop_show_parent.setOnClickListener(new OutsideClickListener(this));

		dayWheel = (WheelView) contentView.findViewById(R.id.day_wheel);

		hourWheel = (WheelView) contentView.findViewById(R.id.hour_wheel);

		minuteWheel = (WheelView) contentView.findViewById(R.id.minute_wheel);
		
		// 天数数据
		dayItems = new ArrayList();
		ArrayList dayItems1 = new ArrayList();
		dayItems1.add("今天");
		dayItems1.add("明天");
		dayItems1.add("后天");
		ArrayList dayItems2 = new ArrayList();
		dayItems2.add("明天");
		dayItems2.add("后天");

		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(startMillis);
		int hour1 = c1.get(Calendar.HOUR_OF_DAY);
		int minute1 = c1.get(Calendar.MINUTE);

		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(endMillis);
		int hour2 = c2.get(Calendar.HOUR_OF_DAY);
		int minute2 = c2.get(Calendar.MINUTE);

		// 当前真实时间
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int isAfter = 0;
		// An end hour of 12 to 23 is treated as a same-day window; otherwise the window is taken
		// to wrap past midnight, with hour2 below 12 being the early-morning end.
		if (hour2 >= 12 && hour2 <= 23) {
			// Today is dropped when now plus 15 minutes reaches the end time, e.g. end 22:30 and
			// now 22:14 still keeps today, but 22:15 does not; with an end minute of 15 or less the
			// end hour is not listed, so today goes from minute 40 of the hour before.
			if (hour > hour2 || (hour == hour2 && minute + 15 >= minute2)
					|| (minute2 <= 15 && hour == hour2 - 1 && minute >= 40)) {
				dayItems = dayItems2;
				isAfter = 1;
			} else {
				dayItems = dayItems1;
				isAfter = 0;
			}
		} else {
			// For a wrapping window today is dropped only from 23:40 on, since a 20 minute lead
			// then lands in the next day.
			if(hour==23 && minute>=40){
				dayItems = dayItems2;
				isAfter = 1;
			}else{
				dayItems = dayItems1;
				isAfter = 0;
			}
		}

		dayAdapter = new TimeWheelAdapter(context, dayItems);
		dayWheel.setViewAdapter(dayAdapter);

		// 小时数据
		hourItems = new ArrayList();
		// Index 0 of dayItems is today only when isAfter is 0, so the hour list here is built for
		// the first day shown.
		if (isAfter == 0) {
			if (hour2 < 12) {
				int presenthour =0;
				// From minute 40 on the earliest slot (now plus 20 minutes, rounded to 5) falls in
				// the next hour, so the current hour is skipped.
				if(minute>=40){
					presenthour=hour+1;
				}else{
					presenthour=hour;
				}
				int count = minute + 15;
				if (presenthour == hour2 && count >= minute2) {
					presenthour = hour + 1;
				}
				// An end minute of 15 or less leaves too little room in the last hour, so that
				// hour is dropped from the list.
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = presenthour; j <= hour2; j++) {
					if (j < 10) {
						hourItems.add("0" + j);
					}else {
						hourItems.add(j+ "");
					}
				}
				if (presenthour <= hour1) {
					if (hour1 == hour&&minute>=40) {
						presenthour = hour1+1;
					}else{
						presenthour = hour1;
					}
				} else {
					if (minute >= 40&&presenthour <= hour) {
						presenthour = presenthour + 1;
					}
				}
				// Second run of the wrapping window: from the start hour (or later) to midnight,
				// appended after the early-morning hours.
				for (int j = presenthour; j <= 23; j++) {
					if (j < 10) {
						hourItems.add("0" + j);
					}else {
						hourItems.add(j+ "");
					}
				}
			} else {
				int presenthour =0;
				if (hour1 <= hour) {
					if(minute>=40){
						presenthour=hour+1;
					}else{
						presenthour=hour;
					}
				} else {
					presenthour = hour1;
				}
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = presenthour; j <= hour2; j++) {
					if (j < 10) {
						hourItems.add("0" + j);
					}else {
						hourItems.add(j + "");
					}
				}
			}
		} else {
			if (hour2 < 12) {
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = 0; j <= hour2; j++) {
					if (j < 10) {
						hourItems.add("0" + j);
					}else {
						hourItems.add(j+ "");
					}
				}
				for (int j = hour1; j <= 23; j++) {
					if (j < 10) {
						hourItems.add("0" + j);
					}else {
						hourItems.add( j+"");
					}
				}
			} else {
				if (minute2 <= 15) {
					hour2 = hour2 - 1;
				}
				for (int j = hour1; j <= hour2; j++) {
					if (j < 10) {
						hourItems.add("0" + j);
					}else{
						hourItems.add(j + "");
					}
				}
			}
		}
		hourAdapter = new TimeWheelAdapter(context, hourItems);
		hourWheel.setViewAdapter(hourAdapter);
		selectedDayIndex = 0;
		// selectedDayIndex is 0 at this point, so this puts the hour wheel on its first item.
		hourWheel.setCurrentItem(selectedDayIndex);

		// 分钟数据
		// The minute rules below compare with the real end hour, so the step back taken for the
		// hour list is undone.
		if (minute2 <= 15) {
			hour2 = hour2 + 1;
		}
		minuteItems = new ArrayList();
		// 起始分钟
		int minuten = 0,pstart = 0 ,pend =55;
		int nextlong=0;
		if (hour2 < 12) {
			if (hour < hour2) {
				pend = 55;
			} 
			if (hour == hour2) {
				if (minute >= minute2) {
					minuten = -20;
				} else {
					pend = minute2;
					minuten = minute;
				}
			} else {
				minuten = minute;
			}
			// Also when the early-morning hours are all gone from the list, which then starts at
			// the start hour.
			if (hour > hour2 || Integer.parseInt((String) hourItems.get(0)) > hour2) {
				
				if(hour<hour1){
					pend = 55;
					minuten = minute1+15;	
					nextlong=1;
				}
				if (hour == hour1) {
					// From minute 40 on the start hour is not listed, so the next hour takes the
					// lead rule below.
					if (minute < minute1 && minute < 40) {
						minuten = minute1+15;	
						nextlong=1;
					}else{
						pend = 55;
						minuten = minute1+15;
						if(isAfter==0){
							minuten = minute;
						}
					}
					
				}
				if (hour > hour1&&hour<24) {
					pend = 55;
					minuten = minute;
				}
			} 
			if(isAfter==1){
				minuten = minute1-20;
				pend = 55;
			}
		} else {
			if (isAfter == 0) {

				if (hour < hour1) {
					nextlong=1;
					minuten = minute1+15;
				} else {
					minuten = minute;
				}
				if (hour == hour1) {
					// From minute 40 on the start hour is not listed, so the next hour takes the
					// lead rule below.
					if (minute < minute1 && minute < 40) {
						nextlong=1;
						minuten = minute1+15;
					}else{
						minuten = minute;
						if(isAfter==0){
							minuten = minute;
						}
					}
					
				}
				if (hour > hour1) {
					pend = 55;
					if (hour == hour2) {
						if (minute >= minute2) {
							minuten = -20;
						} else {
							pend = minute2;
							minuten = minute;
						}
					}
				}
			} else {
				pend = 55;
				minuten = minute1 - 20;
			}
		}
		if(nextlong!=1){
			if(minute>=40){
				// Reads back the hour wheel's current item, so the hour adapter must already be
				// set above.
				int hourIndex = hourWheel.getCurrentItem();
				int realHour = Integer.parseInt((String) hourAdapter
						.getItemText(hourIndex));
				if(realHour==hour+1){
					if(isAfter==0){
						// Each 5 minute step past 40 pushes the first slot one step later: minute
						// 47 gives -15, so pstart = -15/5 + 4 = 1, first item "05".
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
				}else if(realHour!=hour1){
					// The start hour keeps its start-minute bound.
					minuten = -20;
				}
				// The first hour may be the end hour, whose list stops at the end minute.
				if(realHour==hour2){
					pend = minute2;
				}
			}
		}

		// Adding 4 steps puts the first minute 20 minutes after minuten, e.g. minuten 23 gives
		// 23/5 + 4 = 8, first item "40"; integer division rounds down to a 5 minute mark.
		pstart = minuten / 5 + 4;
		if(nextlong==1){
			// When the slot is tied to the start time, minuten already carries its +15 lead, so no
			// further offset is added; a lead past the hour leaves its last slot.
			pstart = Math.min(minuten / 5, pend / 5);
		}
		// pend of 55 gives indices up to 11, so the last item is "55"; if pstart exceeds a, the
		// minute list is empty.
		int a = pend/5;
		for (int i = pstart; i <= a; i++) {
			if(i*5<10){
				minuteItems.add("0"+ (i * 5));
			}else{
				minuteItems.add("" + (i * 5));
			}
		} 
		minuteAdapter = new TimeWheelAdapter(context, minuteItems);
		minuteWheel.setViewAdapter(minuteAdapter);
		selectedMinuteIndex = 0;
		minuteWheel.setCurrentItem(selectedMinuteIndex);
		// 联动监听 天
		dayWheel.addScrollingListener(new DayWheelListener2(this));
		// 默认选中哪个位置 
		selectedDayIndex = 0;
		dayWheel.setCurrentItem(selectedDayIndex);

		// 联动监听 小时
		hourAdapter = new TimeWheelAdapter(context, hourItems);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.addScrollingListener(new HourWheelListener2(this));
		// 联动监听 分钟
		minuteWheel.addScrollingListener(new MinuteWheelListener2(this));

		// 确定
		tv_cuxiao_choice_sure.setOnClickListener(new SureClickListener(this));
	}



	/**
	 * Wheel adapter whose items are Strings; casts to CharSequence fail for any other element
	 * type.
	 */
	class TimeWheelAdapter extends AbstractWheelAdapter implements
			WheelAdapter {
		private ArrayList items;

		protected TimeWheelAdapter(Context context, ArrayList items) {
			super(context, R.layout.wheel_view_layout, 0);
			this.items = items;
		}

		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			View view = super.getView(index, cachedView, parent);
			TextView txt = (TextView) view.findViewById(R.id.textView);
			txt.setText((CharSequence) items.get(index));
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
