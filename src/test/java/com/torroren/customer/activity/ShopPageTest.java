/*
 * Opens the shop page for shop 1 against the replacement server and drives its tabs, gallery, time
 * and technician choice, and booking. The static helpers text, list, row, texts and next are
 * shared with ProjectPagesTest. row asks the adapter for a new view rather than reading an
 * on-screen child, so it works on rows that were never laid out. Tests check both the screen and
 * the shared static state in ShopProjectFragment and ShopInfoActivity1.serviceTime. The booking
 * test reads the order the server stored in its JSON db, and the fake booking another test adds is
 * removed in a finally block.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopProjectFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.model.TripDetail;
import server.ReplacementServer;
import testutil.UiWait;

/** The shop page from the server: its tabs, the gallery, choosing a time, projects and technicians, booking them. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

	/**
	 * Kept so tests can reach the server's JSON db to add or read orders.
	 */
	private ReplacementServer server;

	@Before
	public void start() {
		server = ReplacementServer.startOnce();
	}

	/**
	 * The controller of the last opened shop, kept so a test can pause and resume the page.
	 */
	private ActivityController<ShopInfoActivity1> controller;

	ShopInfoActivity1 openShop(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity1.class)
				.putExtra("shop_id", id).putExtra("distance", 1234.0);
		controller = Robolectric.buildActivity(ShopInfoActivity1.class, intent).setup();
		ShopInfoActivity1 shop = controller.get();
		// The name fills only after the server answers, so callers always get a loaded page.
		UiWait.until(() -> text(shop, R.id.shop_info1_name).length() > 0);
		return shop;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static AdapterView<?> list(Activity a, int id) {
		return a.findViewById(id);
	}

	static View row(AdapterView<?> list, int position) {
		// With no convert view the adapter builds a fresh row from its data, even when the list
		// has not laid that position out.
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts a row shows, in order. */
	static List<String> texts(View row) {
		List<String> out = new ArrayList<String>();
		UiWait.texts(row, out);
		return out;
	}

	static Intent next(Activity a, Class<?> screen) {
		// Takes the next started intent, consuming it, and fails if it targets another class;
		// unlike the helper in OrderJobsTest it does not wait.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void shopPageShowsTheShopProjectsCardsAndReviews() {
		ShopInfoActivity1 shop = openShop("1");
		assertEquals("清风足道(人民广场店)", text(shop, R.id.shop_info1_title));
		assertEquals("环境:4.9/服务:4.8   1286单", text(shop, R.id.shop_info1_rate));
		assertEquals("黄浦区南京西路88号3楼  1.2km", text(shop, R.id.shop_info1_address));
		AdapterView<?> projects = list(shop, R.id.shop_project_list);
		assertEquals(3, projects.getAdapter().getCount());
		assertEquals("全身推拿", ((TextView) row(projects, 1).findViewById(R.id.item_select_project_name)).getText().toString());
		assertEquals(3, list(shop, R.id.shop_project_techs).getAdapter().getCount());
		// the on-site tab lists the two projects done at the door
		shop.findViewById(R.id.shop_project_onsite_tab).performClick();
		// The tab swaps the data behind the same list: three in-shop projects become two on-site
		// ones.
		assertEquals(2, projects.getAdapter().getCount());

		shop.findViewById(R.id.shop_info1_tab_card).performClick();
		assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_info1_card_host).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.shop_info1_project_host).getVisibility());
		assertEquals(3, list(shop, R.id.f_card_vip_list).getAdapter().getCount());
		assertEquals("(8.0折起)", text(shop, R.id.f_card_vip_discount));
		assertEquals(2, list(shop, R.id.f_card_ci_list).getAdapter().getCount());

		shop.findViewById(R.id.shop_info1_tab_evaluate).performClick();
		AdapterView<?> reviews = list(shop, R.id.shop_evaluate1_list);
		// the page previews the five newest of the shop's six or more reviews, and "all" lists them all
		assertEquals(5, reviews.getAdapter().getCount());
		assertEquals("第四次来，依旧满意。", ((TextView) row(reviews, 0).findViewById(R.id.item_shop_evaluate_content)).getText().toString());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_evaluate1_all).getVisibility());
		shop.findViewById(R.id.shop_evaluate1_all).performClick();
		Intent all = next(shop, ShopEvaluateListActivity.class);
		ShopEvaluateListActivity reviewPage = Robolectric.buildActivity(ShopEvaluateListActivity.class, all).setup().get();
		ListView allReviews = reviewPage.findViewById(R.id.shop_evaluate_list);
		UiWait.until(() -> allReviews.getAdapter() != null);
		// At least six, since the preview shows five and the button that opens the full list is
		// visible.
		assertTrue(allReviews.getAdapter().getCount() >= 6);
	}

	@Test
	public void galleryNumbersTheShopsPictures() {
		ShopInfoActivity1 shop = openShop("1");
		AdapterView<?> strip = list(shop, R.id.shop_info1_gallery);
		strip.performItemClick(null, 1, 1);
		GalaryActivity gallery = Robolectric.buildActivity(GalaryActivity.class, next(shop, GalaryActivity.class)).setup().get();
		// The title counts from 1: clicking strip item 1 opens the pager at item 1 and titles it 2
		// of 3.
		assertEquals("2 of 3", gallery.titleText.getText().toString());
		ViewPager pager = gallery.findViewById(R.id.galary_pager);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals("3 of 3", gallery.titleText.getText().toString());
		// a tap on the picture closes the gallery
		pager.getChildAt(0).findViewById(R.id.item_galary_touchview).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void chooseATimeThenATechnician() throws Exception {
		ShopInfoActivity1 shop = openShop("1");
		// choose 中式足疗, then ask for its technicians before a time is chosen
		row(list(shop, R.id.shop_project_list), 0).findViewById(R.id.item_select_project_check_host).performClick();
		assertEquals(1, ShopProjectFragment.selectedProjects.size());
		AdapterView<?> chosen = list(shop, R.id.shop_project_selected);
		AdapterView<?> techCells = row(chosen, 0).findViewById(R.id.item_project_tech_list);
		// The technician cells live inside the chosen project's row.
		techCells.performItemClick(null, 0, 0);
		UiWait.until(() -> "请先选择服务时间".equals(ShadowToast.getTextOfLatestToast()));

		// tomorrow's first half hour: the time is shown and the technicians open
		shop.findViewById(R.id.shop_info1_day1).performClick();
		// lump0 is the first slot in row 0 of the time list; lump1 in the same row is half an hour
		// later, as the check further down computes.
		row(list(shop, R.id.shop_info1_time_list), 0).findViewById(R.id.item_tech_time_lump0).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		// Only the day is compared with tomorrow, not the hour.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), day(ShopInfoActivity1.serviceTime));
		assertTrue(text(shop, R.id.shop_info1_time).startsWith("服务时间: "));
		Intent select = next(shop, TechnicianSelect.class);
		assertEquals(1, select.getIntExtra("type", 0));

		TechnicianSelect techs = Robolectric.buildActivity(TechnicianSelect.class, select).setup().get();
		// The technicians load from the server: three in all, split between the female and male
		// lists.
		UiWait.until(() -> techs.femaleTechs.size() + techs.maleTechs.size() == 3);
		assertEquals("李静", techs.femaleTechs.get(0).getName());
		assertEquals("王强", techs.maleTechs.get(0).getName());
		list(techs, R.id.technician_select_female).performItemClick(null, 0, 0);
		TripDetail li = techs.femaleTechs.get(0);
		assertTrue(li.isSelected());
		// A tap marks the technician selected, attaches that same object to the first chosen
		// project, and records her under tech id 101 in the static map.
		assertTrue(ShopProjectFragment.selectedProjects.get(0).getTechs().contains(li));
		assertTrue(ShopProjectFragment.femaleTechSelected.containsKey("101"));
		// tapping again drops her
		list(techs, R.id.technician_select_female).performItemClick(null, 0, 0);
		assertFalse(ShopProjectFragment.selectedProjects.get(0).getTechs().contains(li));
		// A third tap selects her again so the conflict check below has a booked technician, and
		// then the shop page is paused and resumed.
		list(techs, R.id.technician_select_female).performItemClick(null, 0, 0);
		controller.pause().resume();

		// 李静 gets booked at 10:30 tomorrow: moving the time there is refused by the server
		long half = ShopInfoActivity1.serviceTime + 30 * 60000L;
		// The fake order holds tech 101 on project 11 for an hour from the later slot, so moving
		// the service time there clashes with it.
		JSONObject booked = new JSONObject().put("order_id", 9901).put("user_id", 10002).put("shop_id", 1)
				.put("order_type", 0).put("order_status", 0).put("reserve_time", half).put("reserve_end_time", half + 3600000L)
				.put("items", new JSONArray().put(new JSONObject().put("project_id", 11)
						.put("techs", new JSONArray().put(new JSONObject().put("tech_id", 101)))));
		JSONArray orders = server.db.getJSONArray("orders");
		orders.put(booked);
		try {
			row(list(shop, R.id.shop_info1_time_list), 0).findViewById(R.id.item_tech_time_lump1).performClick();
			assertEquals(half, ShopInfoActivity1.serviceTime);
			UiWait.until(() -> "技师该时间忙，无法预约！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Removes the fake order even if an assertion fails, so other tests see the seed
			// orders.
			orders.remove(orders.length() - 1);
		}
	}

	@Test
	public void bookTwoProjectsEachWithATechnician() throws Exception {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
		ShopInfoActivity1 shop = openShop("1");
		shop.findViewById(R.id.shop_info1_day1).performClick();
		row(list(shop, R.id.shop_info1_time_list), 0).findViewById(R.id.item_tech_time_lump0).performClick();
		// 中式足疗 with 李静 (the first woman), 全身推拿 with 王强 (the first man)
		for (int i = 0; i < 2; i++) {
			row(list(shop, R.id.shop_project_list), i).findViewById(R.id.item_select_project_check_host).performClick();
			View chosen = row(list(shop, R.id.shop_project_selected), i);
			((AdapterView<?>) chosen.findViewById(R.id.item_project_tech_list)).performItemClick(null, 0, 0);
			TechnicianSelect techs = Robolectric.buildActivity(TechnicianSelect.class, next(shop, TechnicianSelect.class)).setup().get();
			UiWait.until(() -> techs.femaleTechs.size() + techs.maleTechs.size() == 3);
			list(techs, i == 0 ? R.id.technician_select_female : R.id.technician_select_male).performItemClick(null, 0, 0);
		}
		shop.findViewById(R.id.shop_info1_book).performClick();
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next(shop, OrderActivity.class)).setup().get();
		AdapterView<?> rows = list(order, R.id.order_projects);
		assertEquals(Arrays.asList("中式足疗", "60分钟", "08号", "￥98.0", "￥10.0"), texts(row(rows, 0)));
		assertEquals(Arrays.asList("全身推拿", "90分钟", "12号", "￥139.0", "￥10.0"), texts(row(rows, 1)));
		// 237.00 is 98.0 + 139.0, and the deposit of 20.00 is the two rows' 10.0 each.
		assertEquals("合计: ￥237.00  定金: ￥20.00", text(order, R.id.order_price));

		order.submitButton.performClick();
		// Once the next screen has started, the last order in the server's db is the one just
		// submitted.
		UiWait.until(() -> shadowOf(order).getNextStartedActivity() != null);
		JSONArray orders = server.db.getJSONArray("orders");
		JSONObject created = orders.getJSONObject(orders.length() - 1);
		assertEquals(order.orderId, created.getString("order_id"));
		assertEquals(20.0, created.getDouble("deposit"), 0);
		JSONArray items = created.getJSONArray("items");
		assertEquals(101, items.getJSONObject(0).getJSONArray("techs").getJSONObject(0).getInt("tech_id"));
		assertEquals(102, items.getJSONObject(1).getJSONArray("techs").getJSONObject(0).getInt("tech_id"));
	}

	/**
	 * Uses the default calendar and time zone, as the tomorrow it is compared with does.
	 */
	private static int day(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.DAY_OF_YEAR);
	}
}
