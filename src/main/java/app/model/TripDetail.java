package app.model;

/**
 * A technician in the home lists, the technician selection and a project's chosen technicians
 * (the map shows the same technician as {@link TripRoute}).
 */
public class TripDetail {

	/** whether the row's strip of work pictures is open. */
	private boolean open;
	/** selected in the technician selection. */
	private boolean selected;
	/** group-buy count. */
	private int groupCount;
	/** on-site flag, 0 or 1 when the technician comes to the door. */
	private int onSite;
	private String techId;
	private String techNo;
	private String name;
	/** avatar URL. */
	private String avatar;
	/** shop id, "0" when bound to no shop. */
	private String shopId;
	private String shopName;
	/** distance in metres. */
	private double distance;
	private double latitude;
	private double longitude;
	/** lowest price as text, e.g. "120.0". */
	private String price;
	private int orderCount;
	/** VIP discount, 0 < x < 1 when there is one. */
	private double discount;
	/** score as text, e.g. "4.5". */
	private String score;
	/** work picture URLs. */
	private String[] pics;

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Reads groupCount, filled from group_count.
	 */
	public int getTuanCount() {
		return groupCount;
	}

	public int getOnSite() {
		return onSite;
	}

	public String getTechId() {
		return techId;
	}

	public String getTechNo() {
		return techNo;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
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

	public String getPrice() {
		return price;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public double getDiscount() {
		return discount;
	}

	public String getScore() {
		return score;
	}

	public String[] getPics() {
		return pics;
	}
	/** A technician as /tech/nearby sends it. */
	public static TripDetail fromJson(org.json.JSONObject o) throws Exception {
		// Every key but shop_id, discount and pics is read with a get call, so a missing one
		// throws JSONException. open and selected are not in the JSON and start false.
		TripDetail t = new TripDetail();
		t.techId = o.getString("tech_id");
		t.techNo = o.getString("tech_no");
		t.name = o.getString("tech_name");
		t.avatar = o.getString("avatar");
		// A missing shop_id gives "", not the "0" of a technician with no shop.
		t.shopId = o.optString("shop_id", "");
		t.shopName = o.getString("shop_name");
		t.groupCount = o.getInt("group_count");
		t.onSite = o.getInt("can_on_site");
		t.distance = o.getDouble("distance");
		t.latitude = o.getDouble("latitude");
		t.longitude = o.getDouble("longitude");
		// The lowest price comes from shop_price.
		t.price = o.getString("shop_price");
		t.orderCount = o.getInt("order_count");
		t.discount = o.optDouble("discount", 0);
		// The score comes from "rate".
		t.score = o.getString("rate");
		// pics is optional; when absent the array is empty, never null, and the loop reads
		// nothing.
		org.json.JSONArray pics = o.optJSONArray("pics");
		t.pics = new String[pics == null ? 0 : pics.length()];
		for (int i = 0; i < t.pics.length; i++) t.pics[i] = pics.getString(i);
		return t;
	}
	public void setTechId(String techId) { this.techId = techId; }
	public void setTechNo(String techNo) { this.techNo = techNo; }
	public void setName(String name) { this.name = name; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public void setScore(String score) { this.score = score; }
	public void setOrderCount(int orderCount) { this.orderCount = orderCount; }
	/**
	 * Stores any array, null included, unlike fromJson.
	 */
	public void setPics(String[] pics) { this.pics = pics; }
}
