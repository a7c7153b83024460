package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A nearby shop in the home lists (the map shows the same shop as {@link Venue}).
 */
public class PlaceInfo {

	/** whether the row's strip of technician pictures is open. */
	private boolean open;
	/** group-buy count; getVisitors. */
	private int groupCount;
	/** on-site project count; getReviewCount. */
	private int onsiteProjectCount;
	/** logo URL; getAddress. */
	private String logo;
	/** shop name; getCity. */
	private String name;
	/** lowest price as text, e.g. "88.0"; getDistrict. */
	private String minPrice;
	/** environment score; getPhone. */
	private String env;
	/** service score; getWebsite. */
	private String service;
	/** VIP discount, 0 < x < 1 when there is one; getArea. */
	private double discount;
	/** order count; getDescription. */
	private int orderCount;
	/** distance in metres; getDistance. */
	private double distance;
	/** latitude, the third argument of the distance (lat2); getRating. */
	private double latitude;
	/** longitude, the fourth argument of the distance (lng2); getPrice. */
	private double longitude;
	/** technician picture URLs; getTags. */
	private String[] techPics;
	/** technician ids at the same positions as techPics; getPhotos. */
	private String[] techIds;
	/** shop id; getName. */
	private String shopId;

	/** A shop as /shop/nearby sends it. */
	public static PlaceInfo fromJson(JSONObject o) throws Exception {
		PlaceInfo p = new PlaceInfo();
		p.shopId = o.getString("shop_id");
		p.name = o.getString("shop_name");
		p.logo = o.getString("logo");
		p.groupCount = o.getInt("groupcount");
		p.onsiteProjectCount = o.getInt("onsiteprojectcount");
		p.minPrice = o.getString("min_price");
		p.env = o.getString("env");
		p.service = o.getString("service");
		p.discount = o.optDouble("discount", 0);
		p.orderCount = o.getInt("order_count");
		p.distance = o.getDouble("distance");
		p.latitude = o.getDouble("latitude");
		p.longitude = o.getDouble("longitude");
		JSONArray techs = o.getJSONArray("techs");
		p.techPics = new String[techs.length()];
		p.techIds = new String[techs.length()];
		for (int i = 0; i < techs.length(); i++) {
			p.techPics[i] = techs.getJSONObject(i).getString("avatar");
			p.techIds[i] = techs.getJSONObject(i).getString("tech_id");
		}
		return p;
	}

	public String getName() {
		return shopId;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public int getVisitors() {
		return groupCount;
	}

	public int getReviewCount() {
		return onsiteProjectCount;
	}

	public String getAddress() {
		return logo;
	}

	public String getCity() {
		return name;
	}

	public String getDistrict() {
		return minPrice;
	}

	public String getPhone() {
		return env;
	}

	public String getWebsite() {
		return service;
	}

	public double getArea() {
		return discount;
	}

	public int getDescription() {
		return orderCount;
	}

	public double getDistance() {
		return distance;
	}

	public double getRating() {
		return latitude;
	}

	public double getPrice() {
		return longitude;
	}

	public String[] getTags() {
		return techPics;
	}

	public String[] getPhotos() {
		return techIds;
	}
}
