package app.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A technician on the map (data.datalist[i] of the technician list); {@link TripDetail} is the
 * same technician in the lists.
 */
public class TripRoute {

	/** tech_id. */
	private String techId;
	/** tech_name. */
	private String techName;
	/** tech_no. */
	private String techNo;
	/** rate, the score. */
	private double rate;
	/** shop_name. */
	private String shopName;
	/** avatar. */
	private String avatar;
	/** latitude and longitude. */
	private LatLng location;
	/** latitude_offset and longitude_offset. */
	private LatLng offsetLocation;
	/** can_on_site. */
	private int canOnSite;
	/** group_count. */
	private int groupCount;
	/** discount, 0 when none. */
	private double discount;
	/** shop_price. */
	private String shopPrice;
	/** order_count. */
	private int orderCount;
	/** address. */
	private String address;

	/**
	 * No fromJson here; every field is filled through its setter and reads null or 0 until then.
	 */
	public String getTechId() {
		return techId;
	}

	/**
	 * techId is text here but an int in TripSummary.
	 */
	public void setTechId(String techId) {
		this.techId = techId;
	}

	public void setTechName(String techName) {
		this.techName = techName;
	}

	public void setTechNo(String techNo) {
		this.techNo = techNo;
	}

	/**
	 * rate is a double here, while TripDetail holds the score as text.
	 */
	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/** The avatar URL. */
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * LatLng comes from the Baidu map SDK; the reference is stored as given.
	 */
	public void setLocation(LatLng location) {
		this.location = location;
	}

	/**
	 * offsetLocation has no getter; getLocation returns the plain latitude and longitude.
	 */
	public void setOffsetLocation(LatLng offsetLocation) {
		this.offsetLocation = offsetLocation;
	}

	public void setCanOnSite(int canOnSite) {
		this.canOnSite = canOnSite;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	public String getTechName() { return techName; }
	public String getShopName() { return shopName; }
	public double getRate() { return rate; }
	public LatLng getLocation() { return location; }
	public String getAddress() { return address; }
}
