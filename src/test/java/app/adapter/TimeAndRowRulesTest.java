/*
 * Exercises TechTimeAdapter, SelectProjectAdapter and HorizontalListView through real views. Rows
 * are built with getView and their cells clicked, and results are read from the listener, the
 * adapter's selected time, the latest toast or a view's visibility. Every time is built on
 * tomorrow's date by tomorrowAt.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import app.model.RouteDetail;
import app.model.TimeSlot;

import com.torroren.customer.R;
import com.torroren.customer.view.HorizontalListView;

/** The time table's choice reaching its TickListener, project rows, and the picture row's taps. */
@RunWith(RobolectricTestRunner.class)
public class TimeAndRowRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * -2 means nothing was delivered. It has to differ from 0, which the adapter reports when a
	 * choice is cleared.
	 */
	private long ticked = -2;

	/**
	 * Calendar is lenient, so an hour of 24 or more rolls into the following day; tomorrowAt(26,
	 * 10) is 02:10 on the day after tomorrow.
	 */
	private static long tomorrowAt(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 1);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void choosingAHalfHourTicksItsFirstFreeSlotAndABusyOneIsRefused() {
		ArrayList<TimeSlot> busy = new ArrayList<>();
		busy.add(new TimeSlot(tomorrowAt(11, 0), tomorrowAt(11, 25)));
		// Opening hours are 10:00 to 12:00, with one busy span from 11:00 to 11:25.
		TechTimeAdapter adapter = new TechTimeAdapter(context, busy, 0, 0, 0,
				tomorrowAt(10, 0), tomorrowAt(12, 0), 0, TechTimeAdapter.MODE_TOMORROW);
		adapter.setSelectionListener(time -> ticked = time);
		View row = adapter.getView(0, null, new FrameLayout(context));

		// In row 0, lump1 is the 10:30 half-hour. The choice reaches both the listener and
		// getSelectedTime.
		row.findViewById(R.id.item_tech_time_lump1).performClick();
		assertEquals(tomorrowAt(10, 30), ticked);
		assertEquals(tomorrowAt(10, 30), adapter.getSelectedTime());

		// A cell with a different id in the same row moves the choice to 10:45.
		row.findViewById(R.id.item_tech_time_item_lump3).performClick();
		assertEquals(tomorrowAt(10, 45), ticked);

		// Clicking the 10:30 cell a second time clears the choice, which is reported as 0.
		row.findViewById(R.id.item_tech_time_lump1).performClick();
		assertEquals(0, ticked);

		// Reset so that a refused click, which delivers nothing, can be told apart from a cleared
		// one.
		ticked = -2;
		// lump2 is the 11:00 half-hour, which overlaps the busy span. The listener is not called,
		// and the refusal toast is shown instead.
		row.findViewById(R.id.item_tech_time_lump2).performClick();
		assertEquals(-2, ticked);
		assertEquals("技师该时间忙，无法预约！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void todayInTheOpeningHourButBeforeItsMinuteStartsAtTheOpening() {
		// a lead that puts "now" at 10:10 of the day the shop opens at 10:30
		int lead = (int) ((tomorrowAt(10, 10) - System.currentTimeMillis()) / 60000);
		// The lead is whole minutes, truncated, so now plus the lead falls within a minute of
		// 10:10. With opening at 10:30, the first cell of the first row must give 10:30.
		TechTimeAdapter adapter = new TechTimeAdapter(context, new ArrayList<>(), 0, lead, 0,
				tomorrowAt(10, 30), tomorrowAt(12, 0), 0, TechTimeAdapter.MODE_TODAY);
		adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.item_tech_time_lump0).performClick();
		assertEquals(tomorrowAt(10, 30), adapter.getSelectedTime());
	}

	@Test
	public void closingAfterMidnightOffTheHalfHourKeepsEachHalfHoursSlots() {
		// open 10:00, close 02:10 the next night: 00:00 to 02:00 first, then 10:00 as the sixth
		TechTimeAdapter adapter = new TechTimeAdapter(context, new ArrayList<>(), 0, 0, 0,
				tomorrowAt(10, 0), tomorrowAt(26, 10), 0, TechTimeAdapter.MODE_TOMORROW);
		adapter.setSelectionListener(time -> ticked = time);
		// Row 1, the second row, is the one that holds the opening half-hour here.
		adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.item_tech_time_lump1).performClick();
		assertEquals(tomorrowAt(10, 0), ticked);
		assertEquals(tomorrowAt(10, 0), adapter.getSelectedTime());
	}

	@Test
	public void aRecycledProjectRowShowsTheShopPriceOfAGroupBuyProject() {
		ArrayList<RouteDetail> projects = new ArrayList<>();
		// Two projects with price types 0 and 1 and the same shop price.
		for (int type = 0; type < 2; type++) {
			RouteDetail p = new RouteDetail();
			p.setPriceType(type);
			p.setShopPrice("198");
			projects.add(p);
		}
		SelectProjectAdapter adapter = new SelectProjectAdapter(context, projects, 80, 0);
		View row = adapter.getView(0, null, new FrameLayout(context));
		// Row 0's view is passed back as convertView for row 1, the way a list recycles rows.
		// Whatever row 0 set on the original-price view has to be set again for row 1.
		adapter.getView(1, row, new FrameLayout(context));
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_select_project_original_price).getVisibility());
	}

	@Test
	public void aTapOnTheRowDeliversTheTappedItemsPosition() {
		HorizontalListView list = new HorizontalListView(context, null);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c", "d" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// Each item is 100 px wide, so in a 400 px list the items span 0–100, 100–200,
				// 200–300 and 300–400.
				v.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
				return v;
			}
		});
		final int[] clicked = { -1 };
		list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		// Measure and layout are called by hand because the list is not attached to a window;
		// until they run there are no child views to hit.
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 100);

		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a tap. x = 250 lies in the third
		// item, so the position delivered is 2.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 250, 50, 0));
		assertEquals(2, clicked[0]);
	}
}
