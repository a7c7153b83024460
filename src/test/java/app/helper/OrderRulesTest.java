/*
 * Feeds hand-written order, project and goods JSON to OrderUtils and checks the Order that
 * results, its ServiceGroups with their TripSummary items, and its goods. Several fields hold the
 * string "null" to pin how such values are read. The last test checks how PayResult splits a
 * braced result string into its fields.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.model.Order;
import app.model.ServiceGroup;
import app.model.TripSummary;

/** How an order's JSON becomes the Order the screens show, and how Alipay's answer is read. */
public class OrderRulesTest {

	/** An on-site order paid in full, one of whose two projects went on a times card. */
	private static final String ORDER = "{\"order_id\":77,\"real_end_time\":\"null\",\"real_start_time\":1700000000000,"
			+ "\"pay_status\":2,\"refund_user_amt\":0,\"refund_merc_amt\":0,\"is_comment\":0,\"order_type\":2,"
			+ "\"contact_phone\":\"021-1\",\"create_time\":1699990000000,\"reserve_time\":1700000000000,"
			+ "\"reserve_end_time\":1700003600000,\"deposit\":30,\"price\":356,\"payin_amt\":200,\"order_status\":0,"
			+ "\"shop_id\":1,\"logo\":\"l\",\"shop_name\":\"清风\",\"latitude\":31.2,\"longitude\":121.4,"
			+ "\"deposit_paytype\":1,\"redpacket_amt\":0,\"rest_paytype\":1,\"rest_redpacket_amt\":0,\"is_on_site\":1,"
			+ "\"onsite_phone\":\"13800000009\",\"onsite_name\":\"张悦\",\"gender\":0,\"province\":\"上海市\","
			+ "\"city\":\"上海市\",\"district\":\"黄浦区\",\"address\":\"西藏中路1号\",\"door_no\":\"302\","
			+ "\"onsite_latitude\":\"null\",\"onsite_longitude\":121.5}";
	/**
	 * Project 11 is marked is_times and has a "null" tech number and "null" times. Project 12 has
	 * real times, and its on-site price of 100 is below its shop price of 168, so each group's
	 * price shows which of the two was used.
	 */
	private static final String PROS = "[{\"pro\":{\"project_id\":11,\"project_name\":\"足疗\",\"logo\":\"p\",\"during\":60,"
			+ "\"shop_price\":98,\"on_site_price\":128,\"is_times\":1},\"techs\":[{\"tech_id\":101,\"tech_name\":\"李\","
			+ "\"tech_no\":\"null\",\"gender\":0,\"avatar\":\"a\",\"contact_phone\":\"1\",\"add_clock\":1,"
			+ "\"real_start_time\":\"null\",\"real_end_time\":\"null\"}]},"
			+ "{\"pro\":{\"project_id\":12,\"project_name\":\"推拿\",\"logo\":\"q\",\"during\":90,\"shop_price\":168,"
			+ "\"on_site_price\":100,\"is_times\":0},\"techs\":[{\"tech_id\":102,\"tech_name\":\"王\",\"tech_no\":\"12\","
			+ "\"gender\":1,\"avatar\":\"b\",\"contact_phone\":\"2\",\"add_clock\":0,\"select_type\":1,"
			+ "\"real_start_time\":1700000100000,\"real_end_time\":1700005500000}]}]";
	private static final String GOODS = "[{\"good_id\":801,\"name\":\"养生茶\",\"price\":18,\"good_num\":2,\"good_version\":1}]";

	@Test
	public void anOnSiteOrderTakesOnSitePricesItsAddressAndItsExtras() throws Exception {
		// parseOrderDetail takes the order, its projects and its goods as three separate
		// arguments.
		Order order = OrderUtils.parseOrderDetail(new JSONObject(ORDER), new JSONArray(PROS), new JSONArray(GOODS));
		assertEquals(77, order.getOrderId());
		assertEquals(Order.ServiceType.doorService, order.getServiceType());
		assertEquals("张悦", order.getOnsiteName());
		// A gender of 0 gives this form of address.
		assertEquals("女士", order.getOnsiteTitle());
		assertEquals("13800000009", order.getOnsitePhone());
		assertEquals("上海市上海市黄浦区西藏中路1号302", order.getProvince() + order.getCity() + order.getDistrict() + order.getAddress());
		assertEquals(1700000000000L, order.getServiceTime());
		// Paid in full: the session paid with the times card (128) comes off the price.
		assertEquals(228, order.getOriginalPrice(), 0.001);

		ServiceGroup first = order.getGroups().get(0);
		// On site, the group costs its on-site price of 128 rather than the shop price of 98, and
		// is_times 1 gives a times count of 1.
		assertEquals(128, first.getPrice(), 0.001);
		assertEquals(1, first.getTimes());
		TripSummary tech = first.getItems().get(0);
		// The string "null" reads as an empty string for tech_no and as 0 for real_start_time.
		assertEquals("", tech.getTechNo());
		assertEquals(1, tech.getAddClock(), 0.001);
		assertEquals(0, tech.getStartTime());
		// The second project's real start time is kept as the number it was given.
		assertEquals(1700000100000L, order.getGroups().get(1).getItems().get(0).getStartTime());

		assertEquals(1, order.getGoods().size());
		assertEquals("养生茶", order.getGoods().get(0).getName());
		assertEquals(2, order.getGoods().get(0).getCount(), 0.001);
	}

	@Test
	public void anUnpaidShopOrderKeepsItsPriceAndRoom() throws Exception {
		// The same order, made unpaid and in the shop, with a room.
		JSONObject json = new JSONObject(ORDER).put("pay_status", 0).put("is_on_site", 0)
				.put("room_no", "A3").put("room_id", 3);
		// parseOrder takes no goods array.
		Order order = OrderUtils.parseOrder(json, new JSONArray(PROS));
		assertEquals(Order.ServiceType.shopService, order.getServiceType());
		assertEquals("A3", order.getRoomName());
		// Unpaid, the full 356 is kept, and nothing is taken off for the times-card session.
		assertEquals(356, order.getOriginalPrice(), 0.001);
		// In the shop the first group costs its shop price of 98, and its times count is 0 here
		// even though is_times is 1.
		assertEquals(98, order.getGroups().get(0).getPrice(), 0.001);
		assertEquals(0, order.getGroups().get(0).getTimes());
	}

	@Test
	public void payResultReadsPaidPendingAndUnpaid() {
		// Each field's value sits inside braces; getResult returns the text between them.
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"77D\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("out_trade_no=\"77D\"&success=\"true\"", paid.getResult());
		assertEquals("8000", new PayResult("resultStatus={8000};memo={处理中};result={}").getResultStatus());
		assertEquals("6001", new PayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
		// An empty string has no resultStatus field, so the status read is null.
		assertNull(new PayResult("").getResultStatus());
	}
}
