/*
 * Tests the contact picker against a content provider registered under the contacts authority.
 * That provider serves a fixed list already in sort-key order. The first test touches the letter L
 * on the BladeView index and expects the list to scroll to the first L contact; a tap then returns
 * it as event 13 and finishes the screen. The second test reads the BladeView's private popup to
 * check that the letter shows while touched and is gone 800 ms after lift.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.BladeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.model.EventMessage;
import de.greenrobot.event.EventBus;

/**
 * Contacts: a touched letter jumps to its section and shows in a popup until shortly after the
 * finger lifts, and a tap returns the contact as event 13.
 */
@RunWith(RobolectricTestRunner.class)
public class MeContactTest {

	/** The phone's contacts, already in sort-key order as the contacts provider answers. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row's three values feed a cursor built on the query's projection, so the activity
		 * must ask for exactly three columns. Index 9, 李雷, is the first whose sort key starts with
		 * L.
		 */
		static final String[][] ROWS = { { "客服", "10086", "10086" }, { "安琪", "13900000001", "AN 安 QI 琪" },
				{ "白雪", "13900000002", "BAI 白 XUE 雪" }, { "陈晨", "13900000003", "CHEN 陈 CHEN 晨" },
				{ "邓超", "13900000004", "DENG 邓 CHAO 超" }, { "方圆", "13900000005", "FANG 方 YUAN 圆" },
				{ "高洁", "13900000006", "GAO 高 JIE 洁" }, { "韩梅", "13900000007", "HAN 韩 MEI 梅" },
				{ "金鑫", "13900000008", "JIN 金 XIN 鑫" }, { "李雷", "13900000009", "LI 李 LEI 雷" },
				{ "林峰", "13900000010", "LIN 林 FENG 峰" }, { "马丽", "13900000011", "MA 马 LI 丽" },
				{ "宁静", "13900000012", "NING 宁 JING 静" }, { "王悦", "13900000013", "WANG 王 YUE 悦" },
				{ "张伟", "13900000014", "ZHANG 张 WEI 伟" }, { "周杰", "13900000015", "ZHOU 周 JIE 杰" },
				{ "朱丹", "13900000016", "ZHU 朱 DAN 丹" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection, arguments and sort order are ignored, so every query returns all rows in
			// this order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : ROWS) cursor.addRow(row);
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private EventMessage picked;

	@Before
	public void setUp() {
		// Any query the activity makes to the contacts authority reaches this provider instead of
		// the system contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(EventMessage message) {
		picked = message;
	}

	@Test
	public void picksAContactByItsLetter() {
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		// Running the looper lets the contact list load and the views lay out, so the index has a
		// real height.
		ShadowLooper.idleMainLooper();
		BladeView letters = contacts.findViewById(R.id.contact_letters);
		// Where "L" is drawn: the middle of the 13th of 27 slots ("#", A to Z), each height / 27 px.
		float y = letters.getHeight() / 27 * 12.5f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point act as a tap on the letter.
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
		ShadowLooper.idleMainLooper();

		int top = contacts.listView.getFirstVisiblePosition();
		// Position 9 is 李雷, the first L contact, now at the top of the list.
		assertEquals(9, top);
		TextView name = contacts.listView.getChildAt(0).findViewById(R.id.friends_item_name);
		assertEquals("李雷", name.getText().toString());

		// A tap on the top row posts the contact as event 13 and finishes the screen.
		contacts.listView.performItemClick(contacts.listView.getChildAt(0), top, top);
		assertEquals(13, picked.getCode());
		// The event carries the contact's name and number, read by field name.
		assertEquals("李雷", ReflectionHelpers.getField(picked.getData(), "name"));
		assertEquals("13900000009", ReflectionHelpers.getField(picked.getData(), "number"));
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void showsTheTouchedLetterUntilTheFingerLifts() {
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		BladeView letters = contacts.findViewById(R.id.contact_letters);
		// This test skips the idle first, so it relies on the index already being measured after
		// setup.
		float y = letters.getHeight() / 27 * 12.5f;
		long now = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The popup is shown on touch down, before any looper work.
		PopupWindow popup = ReflectionHelpers.getField(letters, "popupWindow");
		assertTrue(popup.isShowing());
		assertEquals("L", ((TextView) popup.getContentView()).getText().toString());

		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
		// Advancing the clock by 800 ms runs the dismissal queued on lift, so the popup is gone
		// afterwards.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		assertFalse(popup.isShowing());
	}
}
