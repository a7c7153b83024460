package app.model;

/**
 * A technician in the home lists, the technician selection and a project's chosen technicians
 * (the map shows the same technician as {@link TripRoute}).
 */
public class TripDetail {

	/** whether the row's strip of work pictures is open; getStops / setFinished. */
	private boolean open;
	/** selected in the technician selection; isShared / setShared. */
	private boolean selected;
	/** group-buy count; getTuanCount and getFinished. */
	private int groupCount;
	/** on-site flag, 0 or 1 when the technician comes to the door; getOnSite and getShared. */
	private int onSite;
	/** technician id; getTitle. */
	private String techId;
	/** technician number; getSubtitle. */
	private String techNo;
	/** name; getOrigin. */
	private String name;
	/** avatar URL; getCategory. */
	private String avatar;
	/** shop id, "0" when bound to no shop; getDriver. */
	private String shopId;
	/** shop name; getVehicle. */
	private String shopName;
	/** distance in metres; getNote. */
	private double distance;
	/** latitude; getAdults. */
	private double latitude;
	/** longitude; getChildren. */
	private double longitude;
	/** lowest price as text, e.g. "120.0"; getStartCity. */
	private String price;
	/** order count; getDistance. */
	private int orderCount;
	/** VIP discount, 0 < x < 1 when there is one; getEndCity. */
	private double discount;
	/** score as text, e.g. "4.5"; getLng. */
	private String score;
	/** work picture URLs; getSeatsTotal. */
	private String[] pics;

	public boolean getStops() {
		return open;
	}

	public void setFinished(boolean open) {
		this.open = open;
	}

	public boolean isShared() {
		return selected;
	}

	public void setShared(boolean selected) {
		this.selected = selected;
	}

	public int getTuanCount() {
		return groupCount;
	}

	public int getFinished() {
		return groupCount;
	}

	public int getOnSite() {
		return onSite;
	}

	public int getShared() {
		return onSite;
	}

	public String getTitle() {
		return techId;
	}

	public String getSubtitle() {
		return techNo;
	}

	public String getOrigin() {
		return name;
	}

	public String getCategory() {
		return avatar;
	}

	public String getDriver() {
		return shopId;
	}

	public String getVehicle() {
		return shopName;
	}

	public double getNote() {
		return distance;
	}

	public double getAdults() {
		return latitude;
	}

	public double getChildren() {
		return longitude;
	}

	public String getStartCity() {
		return price;
	}

	public int getDistance() {
		return orderCount;
	}

	public double getEndCity() {
		return discount;
	}

	public String getLng() {
		return score;
	}

	public String[] getSeatsTotal() {
		return pics;
	}
	/** A technician as /tech/nearby sends it. */
	public static TripDetail fromJson(org.json.JSONObject o) throws Exception {
		TripDetail t = new TripDetail();
		t.techId = o.getString("tech_id");
		t.techNo = o.getString("tech_no");
		t.name = o.getString("tech_name");
		t.avatar = o.getString("avatar");
		t.shopId = o.optString("shop_id", "");
		t.shopName = o.getString("shop_name");
		t.groupCount = o.getInt("group_count");
		t.onSite = o.getInt("can_on_site");
		t.distance = o.getDouble("distance");
		t.latitude = o.getDouble("latitude");
		t.longitude = o.getDouble("longitude");
		t.price = o.getString("shop_price");
		t.orderCount = o.getInt("order_count");
		t.discount = o.optDouble("discount", 0);
		t.score = o.getString("rate");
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
	public void setPics(String[] pics) { this.pics = pics; }
}
