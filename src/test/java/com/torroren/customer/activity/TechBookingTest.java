/*
 * Drives the technician page end to end under Robolectric, against the replacement server that
 * UiWait.signIn starts. Each test opens TechInfoActivity for a technician id and taps project
 * rows, time cells and the book button as a user would. It then follows the started intents into
 * OrderActivity, MeAddressAddActivity, Login or ProjectInfoActivity. Selection state lives in
 * static fields of TechProjectFragment and TechInfoActivity, so tests read it directly after each
 * tap. Waits go through UiWait.until, which idles the main looper in 100 ms steps and fails after
 * 10 seconds.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.fragment.TechCardFragment;
import com.torroren.customer.fragment.TechProjectFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;

import app.helper.NetworkUtil;
import app.helper.SignedPrefs;
import testutil.UiWait;

/** The technician page, booking a technician to the unpaid deposit, and the technician map. */
@RunWith(RobolectricTestRunner.class)
public class TechBookingTest {

	/**
	 * Runs before each test so every screen finds user 10001 signed in with its token in
	 * SignedPrefs; loggedOutBookingGoesToLogin overrides the login flag afterwards.
	 */
	@Before
	public void start() {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
	}

	@After
	public void noFix() {
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static TechInfoActivity openTech(String id) {
		Intent intent = new Intent().putExtra("tech_id", id);
		TechInfoActivity a = Robolectric.buildActivity(TechInfoActivity.class, intent).setup().get();
		// The test treats a non-null shopName as the sign that the technician's data has loaded;
		// if it stays null, UiWait fails the test after 10 seconds.
		UiWait.until(() -> a.shopName != null);
		return a;
	}

	private static View orderRow(OrderActivity order) {
		// Takes row 0 of the order's project list, using the row helpers of ShopPageTest in this
		// package.
		return ShopPageTest.row(ShopPageTest.list(order, R.id.order_projects), 0);
	}

	/** Taps a row's cell of the list, as the row shows it. */
	private static void tap(TechInfoActivity a, int listId, int row, int cellId) {
		ListView list = a.findViewById(listId);
		// getView with a null convertView inflates a fresh row bound to the adapter, so the click
		// reaches whatever listener the adapter sets on that cell, even for rows that are not on
		// screen.
		list.getAdapter().getView(row, null, list).findViewById(cellId).performClick();
	}

	/** The first free half hour the day after tomorrow (never past), as a person taps along. */
	private static void chooseTime(TechInfoActivity a) {
		// The day is chosen first so that the time list holds that day's slots before any cell is
		// tapped.
		a.findViewById(R.id.tech_info_day2).performClick();
		int[] lumps = {R.id.item_tech_time_lump0, R.id.item_tech_time_lump1, R.id.item_tech_time_lump2, R.id.item_tech_time_lump3};
		// Walks the time grid cell by cell, four cells per row, until a tap sets the static
		// reserveTime; for example, i = 5 taps row 1, cell lump1. reserveTime must be -1 on entry,
		// or nothing is tapped.
		for (int i = 0; TechInfoActivity.reserveTime == -1; i++) tap(a, R.id.tech_info_time_list, i / 4, lumps[i % 4]);
	}

	@Test
	public void showsTheTechnicianFromTheServer() {
		// Technician 101's name, shop, rating, photos, projects and cards all come from the
		// replacement server's data.
		TechInfoActivity a = openTech("101");
		assertEquals("李静(08号)", text(a.getWindow().getDecorView(), R.id.tech_info_name));
		assertEquals("清风足道(人民广场店)", text(a.getWindow().getDecorView(), R.id.tech_info_shop));
		assertEquals("评分:4.9分   356单", text(a.getWindow().getDecorView(), R.id.tech_info_rate));
		assertEquals(2, ((android.widget.GridView) a.findViewById(R.id.tech_info_pics)).getAdapter().getCount());
		// In-shop: all three of the shop's projects; on-site: the two it offers, at on-site prices.
		assertEquals(3, ((ListView) a.findViewById(R.id.tech_project_list)).getAdapter().getCount());
		// Index 1 of the on-site list carries its on-site price, not the in-shop one.
		assertEquals("198.0", TechProjectFragment.onSiteProjects.get(1).getPrice());
		assertEquals(2, ((android.widget.GridView) a.findViewById(R.id.tech_project_techs)).getAdapter().getCount());
		// The card strip is a framework fragment, so it is found through getFragmentManager.
		TechCardFragment cards = (TechCardFragment) a.getFragmentManager().findFragmentById(R.id.tech_info_card);
		assertEquals(3, cards.getCardCount());
		assertEquals("(8.0折起)", text(a.getWindow().getDecorView(), R.id.tech_card_vip_discount));
	}

	@Test
	public void bookingCreatesAnUnpaidOrder() throws Exception {
		TechInfoActivity a = openTech("101");
		// Row 1 of the in-shop list is project 12, which becomes the first selected project.
		tap(a, R.id.tech_project_list, 1, R.id.item_select_project_check_host);
		assertEquals("12", TechProjectFragment.selectedProjects.get(0).getId());
		chooseTime(a);
		long time = TechInfoActivity.reserveTime;
		assertTrue(time > System.currentTimeMillis());
		a.findViewById(R.id.tech_info_book).performClick();
		// The book tap only records the next intent; Robolectric does not start OrderActivity, so
		// the test builds it from that intent.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());

		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
		// The row shows project 12 for technician 08 at its in-shop price.
		assertEquals(Arrays.asList("全身推拿", "90分钟", "08号", "￥139.0", "￥10.0"), ShopPageTest.texts(orderRow(order)));
		order.submitButton.performClick();
		// A one-slot array lets the lambda keep the intent it polls for, since a lambda cannot
		// assign a local variable.
		Intent[] fail = new Intent[1];
		UiWait.until(() -> (fail[0] = shadowOf(order).getNextStartedActivity()) != null);
		assertEquals(OrderFailActivity.class.getName(), fail[0].getComponent().getClassName());
		assertEquals(order.orderId, fail[0].getStringExtra("order_id"));

		// The order is in the user's order list, unpaid, at the chosen time.
		LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
		form.put("user_id", "10001");
		form.put("token", "3f9c2a7e5b1d4c60");
		form.put("type", "1");
		// Reads the server's order list directly with the signed-in user's own credentials, apart
		// from the app's screens.
		JSONArray list = new JSONObject(NetworkUtil.postForm(order.getString(R.string.server_url) + "/order/list", form))
				.getJSONObject("data").getJSONArray("datalist");
		JSONObject created = null;
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString("order_id").equals(order.orderId)) created = list.getJSONObject(i);
		assertNotNull(created);
		assertEquals(0, created.getInt("pay_status"));
		// The server must keep the exact millisecond value that TechInfoActivity.reserveTime held
		// when booking.
		assertEquals(time, created.getLong("reserve_time"));
		JSONObject item = created.getJSONArray("pros").getJSONObject(0);
		assertEquals(12, item.getJSONObject("pro").getInt("project_id"));
		assertEquals(101, item.getJSONArray("techs").getJSONObject(0).getInt("tech_id"));
	}

	@Test
	public void loggedOutBookingGoesToLogin() {
		// Runs after @Before, so this user is known to the server but marked logged out.
		SignedPrefs.saveBoolean("isLogined", false);
		TechInfoActivity a = openTech("102");
		a.findViewById(R.id.tech_info_book).performClick();
		// No time yet: the time table books at the pick.
		assertEquals(-1, TechInfoActivity.reserveTime);
		// Picking a time then goes on with the pending booking, which must send a logged-out user
		// to Login.
		chooseTime(a);
		assertTrue(text(a.getWindow().getDecorView(), R.id.tech_info_select_time).startsWith("服务时间: "));
		assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onSiteBookingAddsAnAddressFirst() {
		TechInfoActivity a = openTech("101");
		// Switching to the on-site tab changes what tech_project_list shows; currentTab 1 is that
		// tab.
		a.findViewById(R.id.tech_project_tab_onsite).performClick();
		assertEquals(1, TechProjectFragment.currentTab);
		tap(a, R.id.tech_project_list, 0, R.id.item_select_project_check_host);
		chooseTime(a);
		a.findViewById(R.id.tech_info_book).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// With no address chosen, booking on-site opens the address form before any order.
		assertEquals(MeAddressAddActivity.class.getName(), next.getComponent().getClassName());

		MeAddressAddActivity add = Robolectric.buildActivity(MeAddressAddActivity.class, next).setup().get();
		int[] ids = {R.id.address_add_name, R.id.address_add_phone, R.id.address_add_province, R.id.address_add_city,
				R.id.address_add_district, R.id.address_add_street};
		String[] values = {"王悦", "13800000001", "上海市", "上海市", "黄浦区", "福州路1号"};
		// Fills the form's six fields by pairing ids and values by index, so the two arrays must
		// stay aligned.
		for (int i = 0; i < ids.length; i++) ((TextView) add.findViewById(ids[i])).setText(values[i]);
		add.findViewById(R.id.bar_right).performClick();
		// Saving finishes the form, and the technician page is expected to hold the new address
		// after that, so this waits until the form is finishing.
		UiWait.until(add::isFinishing);
		assertEquals("福州路1号", a.selectedAddress.getStreet());

		// The second book tap, now with an address, must proceed to the order page.
		a.findViewById(R.id.tech_info_book).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
		// The address line puts the name and phone first, then joins province, city, district and
		// street with no separators.
		assertEquals("王悦 13800000001\n上海市上海市黄浦区福州路1号", text(order.getWindow().getDecorView(), R.id.order_address));
		assertEquals(Arrays.asList("中式足疗", "60分钟", "08号", "￥128.0", "￥10.0"), ShopPageTest.texts(orderRow(order)));
	}

	@Test
	public void droppingTheMainProjectResetsTheChoice() {
		TechInfoActivity a = openTech("101");
		// Row 0 is tapped first, so its project 11 becomes the main project; row 2 is an extra
		// one.
		tap(a, R.id.tech_project_list, 0, R.id.item_select_project_check_host);
		tap(a, R.id.tech_project_list, 2, R.id.item_select_project_check_host);
		assertEquals("11", TechProjectFragment.selectedProjectId);
		assertEquals(2, TechProjectFragment.selectedProjects.size());
		// A further project is dropped alone; the main one asks, then drops them all.
		tap(a, R.id.tech_project_list, 2, R.id.item_select_project_check_host);
		assertEquals(1, TechProjectFragment.selectedProjects.size());
		// Row 2 is added again so that dropping the main project has more than itself to clear.
		tap(a, R.id.tech_project_list, 2, R.id.item_select_project_check_host);
		tap(a, R.id.tech_project_list, 0, R.id.item_select_project_check_host);
		// The positive button confirms the question asked when the main project is dropped.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work that the confirmation posts before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TechProjectFragment.selectedProjects.isEmpty());
		assertEquals("", TechProjectFragment.selectedProjectId);
		// Once no main project is chosen, shop project 2 reads as not enabled.
		assertFalse(TechProjectFragment.shopProjects.get(2).getEnabled());
	}

	@Test
	public void projectPagesChooseTheTechniciansProjects() {
		TechInfoActivity a = openTech("101");
		ListView projects = a.findViewById(R.id.tech_project_list);
		// Clicking item 1 as the list would opens the project's details rather than toggling its
		// check.
		projects.performItemClick(null, 1, 1);
		ProjectInfoActivity info = Robolectric.buildActivity(ProjectInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("全身推拿", info.titleView.getText().toString());
		info.findViewById(R.id.project_info_rl_select).performClick();
		// Selecting on the details page and confirming writes back to the static selection, which
		// the technician page's selected list then shows.
		info.findViewById(R.id.bar_right).performClick();
		ListView chosen = a.findViewById(R.id.tech_project_selected);
		assertEquals(View.VISIBLE, chosen.getVisibility());
		assertEquals("全身推拿", text(chosen.getAdapter().getView(0, null, chosen), R.id.item_project_tech_name));
		assertEquals("12", TechProjectFragment.selectedProjectId);
		a.findViewById(R.id.tech_project_select).performClick();
		// The select button's intent must carry who = 1; this is the only extra the test checks.
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("who", 0));
	}

	@Test
	public void mapSelectsTechnicians() {
		System.setProperty("location.latitude", "31.2304");
		System.setProperty("location.longitude", "121.4737");
		MapOfTechnicianActivity map = Robolectric.buildActivity(MapOfTechnicianActivity.class).setup().get();
		// The technicians arrive only after the fix, so the test waits until the list fills.
		UiWait.until(() -> map.technicianItems.size() > 0);
		// Within 5 km: shops 1 to 3's six technicians, not shop 4's.
		assertEquals(6, map.technicianItems.size());
		assertEquals(6, map.techPager.getAdapter().getCount());
		MapOfTechnicianActivity.TechnicianItemHolder third = map.technicianItems.get(2);
		// The marker listener is built on the activity directly and given the third item's marker,
		// as a tap on it would be.
		new MapOfTechnicianMarkerClickListener(map).onMarkerClick(third.marker);
		assertEquals(View.VISIBLE, map.infoLayout.getVisibility());
		assertEquals(2, map.techPager.getCurrentItem());
		// The info bar names the technician with their shop in brackets.
		assertEquals(third.tech.getTechName() + "(" + third.tech.getShopName() + ")", map.nameView.getText().toString());
		// Paging the pager, not tapping a marker, must also move selectedTechnician.
		map.techPager.setCurrentItem(4);
		assertEquals(map.technicianItems.get(4), map.selectedTechnician);
		// A map tap at any point, here null, hides the info bar.
		new MapOfTechnicianMapClickListener(map).onMapClick(null);
		assertEquals(View.GONE, map.infoLayout.getVisibility());
	}
}
