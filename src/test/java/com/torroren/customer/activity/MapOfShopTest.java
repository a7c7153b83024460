/*
 * Starts the shop map by itself against the replacement server, with a fix set through system
 * properties. The tests reach the map's marker and map click listeners through reflection. The
 * first test walks the shops with markers, arrows and the pager, then opens the route and closes
 * the info panel. The second taps before any shop has arrived, which must select nothing.
 */
package com.torroren.customer.activity;

import static com.torroren.customer.activity.ShopPageTest.next;
import static com.torroren.customer.activity.ShopPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.torroren.customer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.ReplacementServer;
import testutil.UiWait;

/** The shop map, started directly, around a fix at People's Square. */
@RunWith(RobolectricTestRunner.class)
public class MapOfShopTest {

	@After
	public void noFix() {
		// Both tests set the fix, so it is cleared after each test whatever the outcome.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	@Test
	public void mapListsAndSelectsTheNearbyShops() throws Exception {
		// Starts the server only if it is not already running, since no sign-in does it here.
		ReplacementServer.startOnce();
		System.setProperty("location.latitude", "31.2304");
		System.setProperty("location.longitude", "121.4737");
		MapOfShopActivity map = Robolectric.buildActivity(MapOfShopActivity.class).setup().get();
		UiWait.until(() -> !map.shopItems.isEmpty());
		// shop 4 lies outside the 5 km around the fix; the rest come nearest first
		assertEquals(3, map.shopItems.size());
		assertEquals(3, map.logoPager.getAdapter().getCount());
		assertEquals(View.GONE, map.infoLayout.getVisibility());

		BaiduMap.OnMarkerClickListener markers = (BaiduMap.OnMarkerClickListener) field(map.baiduMap, "markerClickListener");
		// A marker click opens the info panel for that shop; the first shop leaves the left arrow
		// hidden.
		markers.onMarkerClick(map.shopItems.get(0).marker);
		assertEquals(View.VISIBLE, map.infoLayout.getVisibility());
		assertEquals("清风足道(人民广场店)", text(map, R.id.near_on_map_image_info_shopname));
		// great-circle distance from the fix, in whole metres
		assertEquals((int) ReplacementServer.distance(31.2304, 121.4737, 31.2330, 121.4760) + "m",
				text(map, R.id.near_on_map_info_distance));
		assertEquals(View.INVISIBLE, map.leftArrow.getVisibility());

		// The right arrow moves the pager to the next shop. Under 1 km a distance shows in m,
		// otherwise in km with one decimal, as 1.6km here.
		map.rightArrow.performClick();
		assertEquals("静心养生会馆", text(map, R.id.near_on_map_image_info_shopname));
		assertEquals(1, map.logoPager.getCurrentItem());
		assertEquals("1.6km", text(map, R.id.near_on_map_info_distance));
		// Moving the pager directly also updates the panel; at the last shop the right arrow
		// hides.
		map.logoPager.setCurrentItem(2);
		assertEquals("外滩SPA", text(map, R.id.near_on_map_image_info_shopname));
		assertEquals(View.INVISIBLE, map.rightArrow.getVisibility());

		map.gotoView.performClick();
		// The route opens at the selected third shop, whose latitude is 31.24.
		Intent route = next(map, HomeOrderRoutActivity.class);
		assertEquals(31.24, route.getDoubleExtra("latitude", 0), 1e-9);

		((BaiduMap.OnMapClickListener) field(map.baiduMap, "mapClickListener")).onMapClick(null);
		// A map tap closes the info panel.
		assertEquals(View.GONE, map.infoLayout.getVisibility());
	}

	@Test
	public void tapsBeforeTheShopsArriveSelectNothing() throws Exception {
		ReplacementServer.startOnce();
		// The map is built before the properties exist, so it starts with no fix; the fix is then
		// requested by hand.
		MapOfShopActivity map = Robolectric.buildActivity(MapOfShopActivity.class).setup().get();
		System.setProperty("location.latitude", "31.2304");
		System.setProperty("location.longitude", "121.4737");
		map.locationClient.requestLocation();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the fix: the location marker, the shops asked for
		((BaiduMap.OnMarkerClickListener) field(map.baiduMap, "markerClickListener")).onMarkerClick(map.locationMarker);
		((BaiduMap.OnMapClickListener) field(map.baiduMap, "mapClickListener")).onMapClick(null);
		// Tapping the location marker or the map before the shop list exists must leave the panel
		// closed and throw nothing; the shops still arrive afterwards.
		assertEquals(View.GONE, map.infoLayout.getVisibility());
		UiWait.until(() -> map.shopItems.size() == 3);
	}

	// the map stand-in keeps its listeners without a getter
	private static Object field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}
}
