/*
 * Builds a booking grid of half-hour and five-minute slots for one displayed day and shows it as
 * rows of four half-hour cells. The constructor and refresh first widen the busy periods.
 * buildSlots then rounds the start, fills both slot lists through addSlot, and marks each half
 * hour visible when any of its five-minute slots is free. getView draws each row and, under the
 * chosen half hour, that half hour's six five-minute cells. TimeRowHolder handles taps, updates
 * the chosen flags, reports the chosen start or 0 to the TickListener and redraws; getSelectedTime
 * reads the same flags back.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.helper.DateFormatUtil;
import app.helper.ToastUtils;
import app.listener.TickListener;
import app.model.TimeSlot;

import com.torroren.customer.R;
import com.torroren.customer.view.LumpOfTimeView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 技师时间段显示的适配器
 * 
 */
public class TechTimeAdapter extends BaseAdapter {

	/**
	 * Day choices for buildSlots: today starts from the current time, and the other two start from
	 * the opening time one or two days later.
	 */
	public static final int MODE_TODAY = 0;
	public static final int MODE_TOMORROW = 1;
	public static final int MODE_AFTER_TOMORROW = 2;

	/**
	 * Each half-hour slot at index i owns the five-minute slots at indexes i*6 to i*6+5. Both
	 * lists are filled together by addSlot, so this 6-to-1 mapping holds only while the grid
	 * starts on a :00 or :30 boundary; the part after midnight is filled up to a whole half hour.
	 */
	ArrayList halfHourSlots; // 半小时为一个时间段的List
	ArrayList fiveMinuteSlots; // 五分钟为一个时间段的List
	ArrayList busySlots; // 时间段，包括开始时间和结束时间
	/**
	 * Receives onTick with the chosen five-minute start in milliseconds, or 0 when a tap clears
	 * the half-hour choice.
	 */
	private TickListener selectionListener;
	/**
	 * Opening and closing times moved onto the displayed date by buildSlots and returned by the
	 * getters at the end.
	 */
	private long startMillis, endMillis;
	private int dayMode = MODE_TODAY;
	/**
	 * The preferred start time. buildSlots may push it forward, and addSlot marks as chosen the
	 * half hour containing it and the five-minute slot starting exactly at it.
	 */
	private long selectedMillis = 0;
	private Context context;

	int startOffsetMinutes = 0;
	/**
	 * Minutes added to the clock; five-minute slots that start before now plus this lead are
	 * hidden.
	 */
	int leadMinutes = 0;

	/**
	 * Offsets are applied before buildSlots because addSlot tests each five-minute slot against
	 * the already widened busy periods.
	 */
	public TechTimeAdapter(Context context, ArrayList busySlots,
			int bufferMinutes, int leadMinutes, int costMinutes,
			long startMillis, long endMillis, long selectedMillis, int mode) {
		this.context = context;
		this.selectedMillis = selectedMillis;
		this.busySlots = busySlots;
		this.dayMode = mode;
		this.leadMinutes = leadMinutes;
		applyOffsets(bufferMinutes, leadMinutes, costMinutes);
		buildSlots(startMillis, endMillis);
	}

	/**
	 * Runs the same steps as the constructor for a new day or new busy data, then calls
	 * notifyDataSetChanged so the list redraws. The slot lists are cleared and reused rather than
	 * replaced.
	 */
	public void refresh(Context context, ArrayList busySlots, int bufferMinutes,
			int leadMinutes, int costMinutes, long startMillis, long endMillis,
			long selectedMillis, int mode) {
		this.context = context;
		this.selectedMillis = selectedMillis;
		this.busySlots = busySlots;
		this.dayMode = mode;
		this.leadMinutes = leadMinutes;
		applyOffsets(bufferMinutes, leadMinutes, costMinutes);
		buildSlots(startMillis, endMillis);
		notifyDataSetChanged();
	}

	public void setSelectionListener(TickListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * Changes the TimeSlot objects in busySlots in place: each start moves earlier by buffer plus
	 * cost minutes, and each end moves later by the lead. With buffer 10, cost 60 and lead 20, a
	 * busy period of 14:00 to 15:00 becomes 12:50 to 15:20, so five-minute starts in that range
	 * are hidden.
	 */
	private void applyOffsets(int bufferMinutes, int leadMinutes,
			int costMinutes) {
		this.startOffsetMinutes = bufferMinutes;
		if (busySlots != null && busySlots.size() > 0) {
			for (int i = 0; i < busySlots.size(); i++) {
				((TimeSlot) busySlots.get(i)).setStartTime(((TimeSlot) busySlots
						.get(i)).getStartTime()
						- (bufferMinutes + costMinutes) * 60 * 1000);
				((TimeSlot) busySlots.get(i)).setEndTime(((TimeSlot) busySlots
						.get(i)).getEndTime() + leadMinutes * 60 * 1000);
			}
		}
	}

	/** 返回已选中时间片段的开始时间 **/
	public long getSelectedTime() {
		// Only the chosen half hour is searched, so chosen flags left on five-minute slots of
		// other half hours are ignored. The result is 0 when nothing is chosen or when the chosen
		// half hour has no five-minute slots in the list.
		if (halfHourSlots == null || fiveMinuteSlots == null) {
			return 0;
		} else {
			for (int i = 0; i < halfHourSlots.size(); i++) {
				if (((TimeSlot) halfHourSlots.get(i)).isChosen()) {
					for (int j = 0; j < 6; j++) {
						if (i * 6 + j >= fiveMinuteSlots.size()) {
							return 0;
						}
						if (((TimeSlot) fiveMinuteSlots.get(i * 6 + j))
								.isChosen()) {
							return ((TimeSlot) fiveMinuteSlots.get(i * 6 + j))
									.getStartTime();
						}
					}
				}
			}
		}
		return 0;
	}

	/** 构建时间段 **/
	private void buildSlots(long beginTime, long lastTime) {
		// Now plus the lead is the earliest bookable moment and is used for rounding the start and
		// moving the selection; addSlot reads the clock again for its own check.
		long now = System.currentTimeMillis() + leadMinutes * 60 * 1000;
		// A selection no more than 30 minutes behind that moment is advanced in 5-minute steps
		// until it is no earlier than now; with now at 10:07, a selection of 10:00 becomes 10:10.
		// A later selection, a selection of 0, or one further back is left unchanged.
		if (now - selectedMillis < 30 * 60 * 1000) {
			// 当前时间与被选中时间相差不足半小时
			while (selectedMillis < now) {
				selectedMillis += 5 * 60 * 1000; // 被选中时间加上5分钟
			}
		}

		Calendar beginDay = Calendar.getInstance();
		Calendar lastDay = Calendar.getInstance();
		beginDay.setTimeInMillis(beginTime);

		Calendar currentDay = Calendar.getInstance(); // 获取当前时间
		currentDay.setTimeInMillis(now);

		// For today, the grid starts at the later of now and the opening time. For tomorrow and
		// the day after, it starts at the opening hour and minute.
		if (dayMode == MODE_TODAY) {
			// Example: with opening at 09:15 and now at 08:40, the minute becomes 15 and the hour
			// 9, giving 09:15; with now at 10:20 the time is kept.
			if (currentDay.get(Calendar.HOUR_OF_DAY) < beginDay
					.get(Calendar.HOUR_OF_DAY)
					|| (currentDay.get(Calendar.HOUR_OF_DAY) == beginDay.get(Calendar.HOUR_OF_DAY)
					&& currentDay.get(Calendar.MINUTE) < beginDay.get(Calendar.MINUTE))) {
				// 如果当前时间小于开始时间，则日历分钟转向开始时间的分钟
				currentDay.set(Calendar.MINUTE, beginDay.get(Calendar.MINUTE));
			}
			currentDay.set(Calendar.HOUR_OF_DAY, Math.max(
					currentDay.get(Calendar.HOUR_OF_DAY), beginDay.get(Calendar.HOUR_OF_DAY))); // 设置日历时时间
		} else if (dayMode == MODE_TOMORROW) {
			// 当前时间的第二天
			currentDay.add(Calendar.DAY_OF_YEAR, 1);
			currentDay.set(Calendar.HOUR_OF_DAY,
					beginDay.get(Calendar.HOUR_OF_DAY));
			currentDay.set(Calendar.MINUTE, beginDay.get(Calendar.MINUTE));
		} else if (dayMode == MODE_AFTER_TOMORROW) {
			// 当前时间的后天
			currentDay.add(Calendar.DAY_OF_YEAR, 2);
			currentDay.set(Calendar.HOUR_OF_DAY,
					beginDay.get(Calendar.HOUR_OF_DAY));
			currentDay.set(Calendar.MINUTE, beginDay.get(Calendar.MINUTE));
		}

		// 将beginDay的日期设为currentDay的日期，lastDay为beginDay加上beginTime和lastTime相差的毫秒
		beginDay.set(Calendar.YEAR, currentDay.get(Calendar.YEAR));
		beginDay.set(Calendar.DAY_OF_YEAR, currentDay.get(Calendar.DAY_OF_YEAR));
		// Keeping the open-to-close duration lets closing fall on the next day. If lastTime is 16
		// hours after a 10:00 beginTime, lastDay is 02:00 the following day.
		lastDay.setTimeInMillis(beginDay.getTimeInMillis() + (lastTime - beginTime));
		
		currentDay.set(Calendar.SECOND, 0);
		currentDay.set(Calendar.MILLISECOND, 0);
		// Rounds to a half-hour boundary so that each run of six five-minute slots lines up under
		// one half hour: 10:20 becomes 10:00, 10:27 becomes 10:30 and 10:56 becomes 11:00.
		// Rounding down can start the grid before now; addSlot hides those past slots.
		if (currentDay.get(Calendar.MINUTE) >= 55) {
			currentDay.add(Calendar.HOUR_OF_DAY, 1);
			currentDay.set(Calendar.MINUTE, 0); // 当前分钟大于等于55，将其小时数+1，分钟数=0
		} else if (currentDay.get(Calendar.MINUTE) >= 25) {
			currentDay.set(Calendar.MINUTE, 30); // 当前分钟大于等于25，将当前分钟设置为30
		} else {
			currentDay.set(Calendar.MINUTE, 0); // 当前分钟小于25，将当前分钟设置为0
		}

		startMillis = beginDay.getTimeInMillis();
		endMillis = lastDay.getTimeInMillis();
		// Both lists are cleared in place so that getView and the holders see the new contents
		// through the same references.
		if (halfHourSlots == null) {
			halfHourSlots = new ArrayList();
		} else {
			halfHourSlots.clear();
		}
		if (fiveMinuteSlots == null) {
			fiveMinuteSlots = new ArrayList();
		} else {
			fiveMinuteSlots.clear();
		}

		// 结束时间是否跨到beginDay的下一天
		lastDay.add(Calendar.DAY_OF_YEAR, -1);
		if (lastDay.get(Calendar.DAY_OF_YEAR) == beginDay.get(Calendar.DAY_OF_YEAR)) {
			// When closing falls on the next day, the early hours of the displayed date up to
			// closing are also open, so they are listed first and the slots stay in time order.
			// For today the fill starts at the rounded current time, and for later days at 00:00.
			// With closing at 02:00 and now at 00:40, it runs from 00:30 to 01:55; with now at
			// 10:20 it adds nothing, because 10:00 is already past 02:00.
			Calendar afterMidnight = Calendar.getInstance();
			afterMidnight.setTimeInMillis(now);
			afterMidnight.set(beginDay.get(Calendar.YEAR),
					beginDay.get(Calendar.MONTH), beginDay.get(Calendar.DATE));
			afterMidnight.set(Calendar.SECOND, 0);
			afterMidnight.set(Calendar.MILLISECOND, 0);
			if (dayMode == MODE_TODAY) {
				if (afterMidnight.get(Calendar.MINUTE) >= 55) {
					afterMidnight.add(Calendar.HOUR_OF_DAY, 1); // 分钟大于等于55，小时数+1，分钟数=0
					afterMidnight.set(Calendar.MINUTE, 0);
				} else if (afterMidnight.get(Calendar.MINUTE) >= 25) {
					afterMidnight.set(Calendar.MINUTE, 30); // 分钟大于等于25，分钟数=30
				} else {
					afterMidnight.set(Calendar.MINUTE, 0); // 小于25，分钟数=0分钟
				}
			} else {
				afterMidnight.set(Calendar.HOUR_OF_DAY, 0);
				afterMidnight.set(Calendar.MINUTE, 0);
			}
			// 补满最后一个半小时（结束时间之后的五分钟段不可约），以保持6对1的对应
			while (afterMidnight.before(lastDay) || afterMidnight.get(Calendar.MINUTE) % 30 != 0) {
				addSlot(afterMidnight, lastDay);
				afterMidnight.add(Calendar.MINUTE, 5); // 往后移5分钟
			}
		}
		// Restores lastDay to the real closing time for the main loop.
		lastDay.add(Calendar.DAY_OF_YEAR, 1);
		// 在结束时间之前且与beginDay同一天
		while (currentDay.before(lastDay)
				&& currentDay.get(Calendar.DAY_OF_YEAR) == beginDay
						.get(Calendar.DAY_OF_YEAR)) {
			addSlot(currentDay, lastDay);
			currentDay.add(Calendar.MINUTE, 5);
		}

		// A half hour is selectable when at least one of its five-minute slots is; missing
		// trailing slots end the check.
		for (int i = 0; i < halfHourSlots.size(); i++) {
			boolean visible = false;
			for (int j = 0; j < 6; j++) {
				if (fiveMinuteSlots.size() > i * 6 + j) {
					if (((TimeSlot) fiveMinuteSlots.get(i * 6 + j)).isVisible()) {
						visible = true;
						break;
					}
				} else {
					break;
				}
			}
			((TimeSlot) halfHourSlots.get(i)).setVisible(visible);
		}
	}

	/** 添加时间段 **/
	private void addSlot(Calendar origin, Calendar last) {
		// Only starts on :00 or :30 create a half-hour slot, while each call adds one five-minute
		// slot; this keeps half-hour index i paired with indexes i*6 to i*6+5. The half hour is
		// chosen when selectedMillis falls inside it, end excluded.
		if (origin.get(Calendar.MINUTE) % 30 == 0) {
			// 判断取出的分钟数是否是30的倍数
			TimeSlot halfHourSlot = new TimeSlot(origin.getTimeInMillis(),
					origin.getTimeInMillis() + 30 * 60 * 1000); // 半小时时间段（起始时间，结束时间）
			if (halfHourSlot.getStartTime() <= selectedMillis
					&& halfHourSlot.getEndTime() > selectedMillis) {
				halfHourSlot.setChosen(true);
			}
			halfHourSlots.add(halfHourSlot);
		}
		// 五分钟时间段（起始时间，结束时间）
		TimeSlot fiveMinuteSlot = new TimeSlot(origin.getTimeInMillis(),
				origin.getTimeInMillis() + 5 * 60 * 1000);
		// 如果当前开始时间大于等于当前时间+LeadMinutes时间，且在结束时间之前
		if (fiveMinuteSlot.getStartTime() >= (System.currentTimeMillis() + leadMinutes * 60 * 1000)
				&& origin.before(last)) {
			// The overlap test counts touching ends. Against a widened busy period of 12:50 to
			// 15:20, the slot 12:45 to 12:50 and the slot 15:20 to 15:25 are both hidden.
			for (TimeSlot busySlot : (ArrayList<TimeSlot>) busySlots) {
				if ((fiveMinuteSlot.getStartTime() <= busySlot.getEndTime())
						&& (fiveMinuteSlot.getEndTime() >= busySlot
								.getStartTime())) {
					fiveMinuteSlot.setVisible(false);
				}
			}
			// A five-minute slot is chosen only on an exact start match, which depends on the
			// selection lying on the same 5-minute grid.
			if (fiveMinuteSlot.getStartTime() == selectedMillis) {
				fiveMinuteSlot.setChosen(true);
			}
		} else {
			// Slots starting before now plus the lead, or at or after closing, are hidden.
			fiveMinuteSlot.setVisible(false);
		}
		fiveMinuteSlots.add(fiveMinuteSlot);
	}

	@Override
	public int getCount() {
		// Rows of four half hours, rounded up: 10 half hours give 3 rows, and the last row has two
		// cells.
		return halfHourSlots.size() % 4 == 0 ? halfHourSlots.size() / 4
				: (halfHourSlots.size() / 4 + 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeRowHolder holder;
		boolean hasFree = false;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tech_time, parent, false);
			holder = new TimeRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TimeRowHolder) convertView.getTag();
		}
		// Recycled rows are bound to new positions, so the row index used by click handling is
		// refreshed on every bind.
		holder.row = position;
		for (int i = 0; i < 4; i++) {
			if (position * 4 + i >= halfHourSlots.size()) {
				// INVISIBLE rather than GONE keeps the space of missing cells in a short last row.
				holder.hourLumps[i].setVisibility(View.INVISIBLE);
			} else {
				holder.hourLumps[i].setVisibility(View.VISIBLE);
				holder.hourLumps[i].setText(DateFormatUtil.format("HH:mm",
						((TimeSlot) halfHourSlots.get(position * 4 + i))
								.getStartTime()));
				holder.hourLumps[i]
						.setWhiteBackground(((TimeSlot) halfHourSlots.get(position * 4
								+ i)).isVisible());
				if (((TimeSlot) halfHourSlots.get(position * 4 + i)).isChosen()) {
					// The two weights place the pointer under column i: for i = 1 the left spacer
					// gets weight 1 and the right spacer weight 2.
					holder.triangleLeft.setLayoutParams(new LinearLayout.LayoutParams(
							0, 0, i));
					holder.triangleRight.setLayoutParams(new LinearLayout.LayoutParams(
							0, 0, 3 - i));
					holder.hourLumps[i].setShowFree(true);
					// The chosen half hour at global index position*4+i shows its six five-minute
					// slots, read from index (position*4+i)*6 onward.
					for (int j = 0; j < 6; j++) {
						if (fiveMinuteSlots.size() <= (position * 4 + i) * 6 + j) {
							holder.slotLumps[j].setVisibility(View.INVISIBLE);
						} else {
							holder.slotLumps[j].setVisibility(View.VISIBLE);
							holder.slotLumps[j].setText(DateFormatUtil.format(
									"HH:mm",
									((TimeSlot) fiveMinuteSlots.get((position
											* 4 + i) * 6 + j)).getStartTime()));
							holder.slotLumps[j]
									.setWhiteBackground(((TimeSlot) fiveMinuteSlots
											.get((position * 4 + i) * 6 + j))
											.isVisible());
							holder.slotLumps[j]
									.setShowFree(((TimeSlot) fiveMinuteSlots
											.get((position * 4 + i) * 6 + j))
											.isChosen());
						}
					}
					hasFree = true;
				} else {
					holder.hourLumps[i].setShowFree(false);
				}
			}
		}
		// The five-minute row and the pointer appear only in the row holding the chosen half hour.
		if (hasFree) {
			holder.slotLayout.setVisibility(View.VISIBLE);
			holder.triangleLayout.setVisibility(View.VISIBLE);
		} else {
			holder.slotLayout.setVisibility(View.GONE);
			holder.triangleLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds one row's views and handles taps on its four half-hour cells and six five-minute
	 * cells, using row to turn a column into an index of halfHourSlots.
	 */
	class TimeRowHolder implements View.OnClickListener {
		int row = 0;
		/**
		 * Scratch state for selectSlot, overwritten on each call.
		 */
		boolean rowSelected = false;
		int selectedIndex = 0;
		LinearLayout slotLayout;
		LinearLayout triangleLayout;
		LumpOfTimeView[] hourLumps;
		LumpOfTimeView[] slotLumps;
		View triangleLeft;
		View triangleRight;

		public TimeRowHolder(View convertView) {
			hourLumps = new LumpOfTimeView[4];
			slotLumps = new LumpOfTimeView[6];
			hourLumps[0] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_lump0);
			hourLumps[1] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_lump1);
			hourLumps[2] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_lump2);
			hourLumps[3] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_lump3);
			slotLumps[0] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_item_lump0);
			slotLumps[1] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_item_lump1);
			slotLumps[2] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_item_lump2);
			slotLumps[3] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_item_lump3);
			slotLumps[4] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_item_lump4);
			slotLumps[5] = (LumpOfTimeView) convertView
					.findViewById(R.id.item_tech_time_item_lump5);
			slotLayout = (LinearLayout) convertView
					.findViewById(R.id.item_tech_time_item_layout);
			triangleLayout = (LinearLayout) convertView
					.findViewById(R.id.item_tech_time_triangle_layout);
			triangleLeft = convertView
					.findViewById(R.id.item_tech_time_triangle0);
			triangleRight = convertView
					.findViewById(R.id.item_tech_time_triangle1);
			for (int i = 0; i < hourLumps.length; i++) {
				hourLumps[i].setOnClickListener(this);
			}
			for (int i = 0; i < slotLumps.length; i++) {
				slotLumps[i].setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			// Half-hour taps pass a global index; five-minute taps pass only the column, and
			// selectSlot finds which half hour of this row is chosen.
			switch (v.getId()) {
			case R.id.item_tech_time_lump0:
				selectRow(row * 4 + 0);
				break;
			case R.id.item_tech_time_lump1:
				selectRow(row * 4 + 1);
				break;
			case R.id.item_tech_time_lump2:
				selectRow(row * 4 + 2);
				break;
			case R.id.item_tech_time_lump3:
				selectRow(row * 4 + 3);
				break;
			case R.id.item_tech_time_item_lump0:
				selectSlot(0);
				break;
			case R.id.item_tech_time_item_lump1:
				selectSlot(1);
				break;
			case R.id.item_tech_time_item_lump2:
				selectSlot(2);
				break;
			case R.id.item_tech_time_item_lump3:
				selectSlot(3);
				break;
			case R.id.item_tech_time_item_lump4:
				selectSlot(4);
				break;
			case R.id.item_tech_time_item_lump5:
				selectSlot(5);
				break;
			default:
				break;
			}
		}

		/**
		 * Tapping a visible half hour makes it the only chosen one, or clears every choice if it
		 * was already chosen. The newly chosen half hour keeps its chosen five-minute slot if it
		 * has one; otherwise its first free slot is chosen. firstSlotIndex is always found here,
		 * because a half hour is visible only when one of its five-minute slots is.
		 */
		private void selectRow(int index) {
			if (((TimeSlot) halfHourSlots.get(index)).isVisible()) {
				boolean hasSelected = false;
				for (int i = 0; i < halfHourSlots.size(); i++) {
					((TimeSlot) halfHourSlots.get(i))
							.setChosen(i == index
									&& !((TimeSlot) halfHourSlots.get(i))
											.isChosen()
									&& ((TimeSlot) halfHourSlots.get(i))
											.isVisible());
					// 如果是已选中
					if (((TimeSlot) halfHourSlots.get(i)).isChosen()) {
						int freeSlotIndex = -1;
						int firstSlotIndex = -1;
						boolean trySetLater = false;
						for (int j = 0; j < 6; j++) {
							if (fiveMinuteSlots.size() > i * 6 + j) {
								if (((TimeSlot) fiveMinuteSlots.get(i * 6 + j))
										.isVisible()) {
									if (firstSlotIndex == -1) {
										firstSlotIndex = i * 6 + j;
									}
									if (((TimeSlot) fiveMinuteSlots
											.get(i * 6 + j)).isChosen()) {
										freeSlotIndex = i * 6 + j;
										trySetLater = true;
									}
								}
							} else {
								break;
							}
						}
						if (trySetLater) {
							if (selectionListener != null) {
								selectionListener
										.onTick(((TimeSlot) fiveMinuteSlots
												.get(freeSlotIndex))
												.getStartTime());
							}
						} else {
							((TimeSlot) fiveMinuteSlots.get(firstSlotIndex))
									.setChosen(true);
							if (selectionListener != null) {
								selectionListener.onTick(((TimeSlot) fiveMinuteSlots
										.get(firstSlotIndex)).getStartTime());
							}
						}
						hasSelected = true;
					}
				}
				// Reports 0 when the tap cleared the choice.
				if (!hasSelected && selectionListener != null) {
					selectionListener.onTick(0);
				}
				notifyDataSetChanged();
			} else {
				// A half hour that cannot be selected shows one message if it starts before the
				// current clock and another otherwise.
				if (((TimeSlot) halfHourSlots.get(index)).getStartTime() < System
						.currentTimeMillis()) {
					ToastUtils.showToast(context, "时间已过，无法预约！");
				} else {
					ToastUtils.showToast(context, "技师该时间忙，无法预约！");
				}
			}
		}

		/**
		 * Tapping a free five-minute slot under the chosen half hour makes it the only chosen slot
		 * and reports its start. Tapping the slot that is already chosen clears it inside the
		 * loop, so the slot recorded in selectedIndex is chosen again and reported. A five-minute
		 * choice can therefore be moved but not cleared.
		 */
		private void selectSlot(int index) {
			rowSelected = false;
			for (int i = 0; i < 4; i++) {
				if (halfHourSlots.size() > row * 4 + i) {
					if (((TimeSlot) halfHourSlots.get(row * 4 + i)).isChosen()) {
						if (((TimeSlot) fiveMinuteSlots.get((row * 4 + i) * 6
								+ index)).isVisible()) {
							for (int j = 0; j < 6; j++) {
								if (fiveMinuteSlots.size() > (row * 4 + i) * 6
										+ j) {
									if (((TimeSlot) fiveMinuteSlots
											.get((row * 4 + i) * 6 + j))
											.isChosen()) {
										selectedIndex = (row * 4 + i) * 6 + j;
									}
									((TimeSlot) fiveMinuteSlots
											.get((row * 4 + i) * 6 + j))
											.setChosen(j == index
													&& !((TimeSlot) fiveMinuteSlots
															.get((row * 4 + i)
																	* 6 + j))
															.isChosen()
													&& ((TimeSlot) fiveMinuteSlots
															.get((row * 4 + i)
																	* 6 + j))
															.isVisible());
									if (((TimeSlot) fiveMinuteSlots
											.get((row * 4 + i) * 6 + j))
											.isChosen()) {
										rowSelected = true;
										if (selectionListener != null) {
											selectionListener
													.onTick(((TimeSlot) fiveMinuteSlots
															.get((row * 4 + i)
																	* 6 + j))
															.getStartTime());
										}
									}
								} else {
									break;
								}
							}
							if (!rowSelected) {
								((TimeSlot) fiveMinuteSlots.get(selectedIndex))
										.setChosen(true);
								if (selectionListener != null) {
									selectionListener
											.onTick(((TimeSlot) fiveMinuteSlots
													.get(selectedIndex))
													.getStartTime());
								}
							}
							notifyDataSetChanged();
						} else {
							if (((TimeSlot) fiveMinuteSlots.get((row * 4 + i)
									* 6 + index)).getStartTime() < System
									.currentTimeMillis()) {
								ToastUtils.showToast(context, "时间已过，无法预约！");
							} else {
								ToastUtils.showToast(context, "技师该时间忙，无法预约！");
							}
							return;
						}
					}
				} else {
					break;
				}
			}
		}

	}

	/**
	 * Opening time on the displayed date, as computed by the last buildSlots.
	 */
	public long getStartMillis() {
		return this.startMillis;
	}

	/**
	 * Closing time derived from that opening time; it may fall on the next day.
	 */
	public long getEndMillis() {
		return this.endMillis;
	}

}
