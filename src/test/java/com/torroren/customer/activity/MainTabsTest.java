/*
 * Runs the main tabbed screen while signed in against the replacement server, with a location fix
 * at People's Square given through system properties. One Main per test is built through a
 * controller kept in a field, so a test can recreate it. tearDown destroys the controller so that
 * the order list stops getting EventBus events. The tests cover the home lists, order paging,
 * cancel and refresh, the route to a shop with or without a map client, and logout.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.helper.SignedPrefs;
import app.model.EventMessage;
import de.greenrobot.event.EventBus;
import server.ReplacementServer;
import testutil.UiWait;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/**
	 * The sign-in returns this server; the cancel test uses it to read and restore an order's
	 * stored status.
	 */
	ReplacementServer server;
	ActivityController<Main> controller;
	Main main;

	@Before
	public void setUp() {
		// The fix is read from these properties; homeListsShowTheNearbyShopsInOrder expects it
		// copied into App.currentLatitude and App.currentLongitude.
		System.setProperty("location.latitude", "31.2304");
		System.setProperty("location.longitude", "121.4737");
		server = UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
		// The coordinates are zeroed after sign-in, so the home test proves Main's startup fills
		// them from the fix and not from an earlier test.
		App.currentLatitude = App.currentLongitude = 0;
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	@After
	public void tearDown() {
		// the order tab's list leaves EventBus, so no later test's events reload it
		controller.destroy();
		// Clearing the properties leaves no fix behind for other test classes.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	/** The text of one view of each row of the list (as scrolled into view), by id. */
	private List<String> column(ListView list, int id) {
		// Reads every adapter position, not only the visible children; a hidden view counts as "",
		// so a hidden cancel button shows up as an empty string.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
			out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "");
		}
		return out;
	}

	@Test
	public void homeListsShowTheNearbyShopsInOrder() {
		ListView shops = main.findViewById(R.id.home_shop_list);
		ListView techs = main.findViewById(R.id.home_tech_list);
		// Three shops are near the fix, and the lists load asynchronously, so both counts are
		// polled.
		UiWait.until(() -> shops.getAdapter().getCount() == 3 && techs.getAdapter().getCount() > 0);
		assertEquals("[清风足道(人民广场店), 静心养生会馆, 外滩SPA]", column(shops, R.id.item_nearby_shop1_name).toString());
		assertEquals("0.4km", column(shops, R.id.item_nearby_shop1_distance).get(0));
		assertEquals(31.2304, App.currentLatitude, 1e-9);
		assertEquals(121.4737, App.currentLongitude, 1e-9);
		assertEquals("(清风足道(人民广场店))", column(techs, R.id.item_nearby_tech1_shop_name).get(0));
	}

	@Test
	public void orderListPagesAndACancelReloadsIt() throws Exception {
		main.findViewById(R.id.main_tab_order).performClick();
		UiWait.until(() -> main.findViewById(R.id.fragment_order_list_listview) != null);
		ListView list = main.findViewById(R.id.fragment_order_list_listview);
		// The first page holds 10 orders. Selecting the last row asks for page 2, which brings the
		// total to 12, so page 2 holds 2 orders.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		list.setSelection(9);
		UiWait.until(() -> list.getAdapter().getCount() == 12);

		list.setSelection(0);
		// Row 0 must be laid out as child 0 before its cancel button can be clicked.
		UiWait.until(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
		TextView cancel = list.getChildAt(0).findViewById(R.id.item_order_list_cancel_order);
		assertEquals("取消订单", cancel.getText().toString());
		// The live server record of order 1011. The cancel should set its order_status to 1.
		JSONObject order = server.find("orders", "order_id", 1011);
		try {
			cancel.performClick();
			// A cancel reloads the list from page 1, so the count drops back to 10 and row 0 reads
			// 已取消.
			UiWait.until(() -> list.getAdapter().getCount() == 10 && "已取消".equals(column(list, R.id.item_order_list_leave).get(0)));
			assertEquals(1, order.getInt("order_status"));
			assertEquals("", column(list, R.id.item_order_list_cancel_order).get(0));
		} finally {
			// The record is reset to 0 even when an assert fails, so later tests see the order
			// uncancelled.
			order.put("order_status", 0);
		}
	}

	@Test
	public void orderListSurvivesRecreationAndARefreshDropsAPageInFlight() throws Exception {
		main.findViewById(R.id.main_tab_order).performClick();
		UiWait.until(() -> main.findViewById(R.id.fragment_order_list_listview) != null);
		// The fragment must load its list again in the recreated activity; the test later checks
		// that it reaches 10 rows.
		main = controller.recreate().get();
		ListView list = main.findViewById(R.id.fragment_order_list_listview);
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// page 2 is asked for, then a refresh comes before it is answered
		list.setSelection(9);
		// The measure and layout pass applies the pending selection at row 9, which is how page 2
		// gets asked for before the list goes back to the top.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		list.setSelection(0); // back at the top, so the new page 1 asks for no page 2
		// Event 24 is the refresh from the scenario above; it reloads page 1 while page 2 is still
		// unanswered.
		EventBus.getDefault().post(new EventMessage(24));
		// the tasks run one after another: once this has run, both answers are on the main looper
		CountDownLatch answered = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
		assertTrue(answered.await(10, TimeUnit.SECONDS));
		// Running the looper delivers both answers. The count stays at 10, so the stale page 2 was
		// dropped.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void navigateOpensTheMapClientAtTheShopOrOffersIt() throws Exception {
		main.findViewById(R.id.main_tab_order).performClick();
		UiWait.until(() -> main.findViewById(R.id.fragment_order_list_listview) != null);
		ListView list = main.findViewById(R.id.fragment_order_list_listview);
		UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// The qrcode button starts the route page; its intent is reused for both builds below.
		list.getChildAt(0).findViewById(R.id.item_order_list_qrcode).performClick();
		Intent route = shadowOf(main).getNextStartedActivity();

		// A fake map app is registered with a view filter for the baidumap scheme, so the route
		// page finds an app that can handle the route.
		ComponentName client = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.RouteActivity");
		ShadowPackageManager packages = shadowOf(main.getPackageManager());
		packages.addActivityIfNotPresent(client);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("baidumap");
		packages.addIntentFilterForActivity(client, filter);
		HomeOrderRoutActivity withClient = Robolectric.buildActivity(HomeOrderRoutActivity.class, route).setup().get();
		// With the app present, the route page starts a driving route to the shop at 31.233,
		// 121.476 and finishes.
		assertEquals("baidumap://map/direction?destination=latlng:31.233,121.476&mode=driving",
				shadowOf(withClient).getNextStartedActivity().getDataString());
		assertTrue(withClient.isFinishing());

		// Without the app, the page offers it in a dialog; the negative button finishes the page
		// once the looper runs.
		packages.removeActivity(client);
		HomeOrderRoutActivity without = Robolectric.buildActivity(HomeOrderRoutActivity.class, route).setup().get();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(without.isFinishing());
	}

	@Test
	public void logoutReturnsToLogin() {
		main.findViewById(R.id.main_tab_me).performClick();
		UiWait.until(() -> main.findViewById(R.id.me_logout) != null);
		main.findViewById(R.id.me_logout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming logout opens Login, finishes Main and clears the stored login flag and user
		// id.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertFalse(SignedPrefs.getBoolean("isLogined", false));
		assertEquals("", SignedPrefs.getString("user_id"));
	}
}
