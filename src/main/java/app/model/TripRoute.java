package app.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A technician on the map (data.datalist[i] of the technician list); {@link TripDetail} is the
 * same technician in the lists.
 */
public class TripRoute {

	/** tech_id; setSerial / getSerial. */
	private String techId;
	/** tech_name; setOrigin. */
	private String techName;
	/** tech_no; setDestination. */
	private String techNo;
	/** rate, the score; setSpeedKmh. */
	private double rate;
	/** shop_name; setRemark. */
	private String shopName;
	/** avatar; setRegion / getRegion. */
	private String avatar;
	/** latitude and longitude; setOriginLocation. */
	private LatLng location;
	/** latitude_offset and longitude_offset; setDestinationLocation. */
	private LatLng offsetLocation;
	/** can_on_site; setStepCount. */
	private int canOnSite;
	/** group_count; setDurationMinutes. */
	private int groupCount;
	/** discount, 0 when none; setDistanceKm. */
	private double discount;
	/** shop_price; setMode. */
	private String shopPrice;
	/** order_count; setPassengers. */
	private int orderCount;
	/** address; setLabel. */
	private String address;

	/** The technician id. */
	public String getSerial() {
		return techId;
	}

	public void setSerial(String techId) {
		this.techId = techId;
	}

	public void setOrigin(String techName) {
		this.techName = techName;
	}

	public void setDestination(String techNo) {
		this.techNo = techNo;
	}

	public void setSpeedKmh(double rate) {
		this.rate = rate;
	}

	public void setRemark(String shopName) {
		this.shopName = shopName;
	}

	/** The avatar URL. */
	public String getRegion() {
		return avatar;
	}

	public void setRegion(String avatar) {
		this.avatar = avatar;
	}

	public void setOriginLocation(LatLng location) {
		this.location = location;
	}

	public void setDestinationLocation(LatLng offsetLocation) {
		this.offsetLocation = offsetLocation;
	}

	public void setStepCount(int canOnSite) {
		this.canOnSite = canOnSite;
	}

	public void setDurationMinutes(int groupCount) {
		this.groupCount = groupCount;
	}

	public void setDistanceKm(double discount) {
		this.discount = discount;
	}

	public void setMode(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setPassengers(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setLabel(String address) {
		this.address = address;
	}
	public String getOrigin() { return techName; }
	public String getRemark() { return shopName; }
	public double getSpeedKmh() { return rate; }
	public LatLng getOriginLocation() { return location; }
	public String getLabel() { return address; }
}
