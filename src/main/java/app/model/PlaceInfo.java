package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A nearby shop in the home lists (the map shows the same shop as {@link Venue}).
 */
public class PlaceInfo {

	/** whether the row's strip of technician pictures is open. */
	private boolean open;
	/** group-buy count. */
	private int groupCount;
	/** on-site project count. */
	private int onsiteProjectCount;
	/** logo URL. */
	private String logo;
	/** shop name. */
	private String name;
	/** lowest price as text, e.g. "88.0". */
	private String minPrice;
	/** environment score. */
	private String env;
	/** service score. */
	private String service;
	/** VIP discount, 0 < x < 1 when there is one. */
	private double discount;
	/** order count. */
	private int orderCount;
	/** distance in metres. */
	private double distance;
	/** latitude, the third argument of the distance (lat2). */
	private double latitude;
	/** longitude, the fourth argument of the distance (lng2). */
	private double longitude;
	/** technician picture URLs. */
	private String[] techPics;
	/** technician ids at the same positions as techPics. */
	private String[] techIds;
	/** shop id. */
	private String shopId;

	/** A shop as /shop/nearby sends it. */
	public static PlaceInfo fromJson(JSONObject o) throws Exception {
		// Every key but discount is read with a get call, so a missing or mistyped key throws
		// JSONException and no shop is returned. open is not in the JSON and starts false.
		PlaceInfo p = new PlaceInfo();
		p.shopId = o.getString("shop_id");
		p.name = o.getString("shop_name");
		p.logo = o.getString("logo");
		p.groupCount = o.getInt("groupcount");
		p.onsiteProjectCount = o.getInt("onsiteprojectcount");
		p.minPrice = o.getString("min_price");
		p.env = o.getString("env");
		p.service = o.getString("service");
		// A missing discount gives 0, which reads as no VIP discount.
		p.discount = o.optDouble("discount", 0);
		p.orderCount = o.getInt("order_count");
		p.distance = o.getDouble("distance");
		p.latitude = o.getDouble("latitude");
		p.longitude = o.getDouble("longitude");
		// techs is required; an empty array gives two empty arrays, never null.
		JSONArray techs = o.getJSONArray("techs");
		p.techPics = new String[techs.length()];
		p.techIds = new String[techs.length()];
		// Both arrays are filled at index i, so techIds[i] always belongs to techPics[i] and the
		// two lengths always match.
		for (int i = 0; i < techs.length(); i++) {
			p.techPics[i] = techs.getJSONObject(i).getString("avatar");
			p.techIds[i] = techs.getJSONObject(i).getString("tech_id");
		}
		return p;
	}

	public String getShopId() {
		return shopId;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public int getOnsiteProjectCount() {
		return onsiteProjectCount;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getEnv() {
		return env;
	}

	public String getService() {
		return service;
	}

	public double getDiscount() {
		return discount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public double getDistance() {
		return distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Returns the array itself; writes into it change this shop.
	 */
	public String[] getTechPics() {
		return techPics;
	}

	public String[] getTechIds() {
		return techIds;
	}
}
