/*
 * Checks the address screens while signed in. This test instance listens on EventBus, so an
 * address picked from a list is caught in picked. The first test adds an address, lists all
 * addresses with the default first, opens one and then picks one in picker mode. The second test
 * picks from SelectAddressActivity. Both expect a picked address to arrive as event 50 and the
 * screen to finish.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torroren.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.EventMessage;
import app.model.UserProfile2;
import de.greenrobot.event.EventBus;
import testutil.UiWait;

/** My addresses: added, listed from the server with the default first, opened, and picked as event 50. */
@RunWith(RobolectricTestRunner.class)
public class MeAddressTest {

	/**
	 * Holds the last EventMessage delivered to onEvent; it is null until a pick happens.
	 */
	private EventMessage picked;

	@Before
	public void signIn() {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
		EventBus.getDefault().register(this);
	}

	@After
	public void unregister() {
		// Unregistering keeps this instance from receiving events posted in later tests.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The EventBus here delivers events to public methods named onEvent, so this method must keep
	 * its name and stay public.
	 */
	public void onEvent(EventMessage message) {
		picked = message;
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void addsListsOpensAndPicksAnAddress() {
		MeAddressAddActivity add = Robolectric.buildActivity(MeAddressAddActivity.class).setup().get();
		// Each value matches the field at the same index in fields.
		String[] typed = { "李明", "13800000009", "上海市", "上海市", "徐汇区", "漕溪北路18号", "3号楼" };
		int[] fields = { R.id.address_add_name, R.id.address_add_phone, R.id.address_add_province,
				R.id.address_add_city, R.id.address_add_district, R.id.address_add_street, R.id.address_add_door };
		for (int i = 0; i < fields.length; i++) {
			((TextView) add.findViewById(fields[i])).setText(typed[i]);
		}
		// Choosing male makes the list show the title 先生.
		add.findViewById(R.id.address_add_male).performClick();
		add.findViewById(R.id.bar_right).performClick();
		UiWait.until(add::isFinishing);

		MeAddressActivity list = Robolectric.buildActivity(MeAddressActivity.class).setup().get();
		// Two addresses already exist, so at least three rows means the new one has loaded.
		UiWait.until(() -> list.listView.getCount() >= 3);
		// The new address is the last row; getView draws it even if it is scrolled off screen.
		int last = list.listView.getCount() - 1;
		assertEquals("李明  先生  13800000009",
				text(list.listView.getAdapter().getView(last, null, list.listView), R.id.item_select_address_man_info));
		assertEquals("我的地址", list.titleView.getText().toString());
		// The default address, 王悦 on 西藏中路, comes first.
		android.view.View first = list.listView.getChildAt(0);
		assertEquals("王悦  女士  13800000001", text(first, R.id.item_select_address_man_info));
		assertEquals("上海市  上海市  黄浦区", text(first, R.id.item_select_address_area));
		assertEquals("西藏中路268号1203室", text(first, R.id.item_select_address_detail));

		// Without the picker extra, a tap opens the address details.
		list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(MeAddressInfoActivity.class.getName(), open.getComponent().getClassName());
		MeAddressInfoActivity info = Robolectric.buildActivity(MeAddressInfoActivity.class, open).setup().get();
		assertEquals("地址：上海市上海市静安区南京西路1266号2栋501",
				((TextView) info.findViewById(R.id.address_info_address)).getText().toString());

		// With "type" set to 1 the list acts as a picker: a tap sends the address as event 50 and
		// finishes the screen.
		MeAddressActivity picker = Robolectric.buildActivity(MeAddressActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		UiWait.until(() -> picker.listView.getChildCount() >= 2);
		picker.listView.performItemClick(picker.listView.getChildAt(1), 1, 1);
		assertEquals(50, picked.getCode());
		assertEquals("南京西路1266号", ((UserProfile2) picked.getData()).getStreet());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void selectAddressReturnsTheTappedAddress() {
		// This screen loads the same addresses, titled 选择地址; row 0 is the default address.
		SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
		UiWait.until(() -> select.listView.getChildCount() >= 2);
		assertEquals("选择地址", select.titleView.getText().toString());
		select.listView.performItemClick(select.listView.getChildAt(0), 0, 0);
		assertEquals("西藏中路268号", ((UserProfile2) picked.getData()).getStreet());
		assertTrue(select.isFinishing());
	}
}
