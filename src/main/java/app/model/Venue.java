package app.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A shop on the map (data.datalist[i] of the shop list); {@link PlaceInfo} is the same shop in
 * the home lists.
 */
public class Venue {

	/** shop_name. */
	private String name;
	/** logo. */
	private String logo;
	/** latitude and longitude. */
	private LatLng location;
	/** onsiteprojectcount. */
	private int onsiteProjectCount;
	/** groupcount. */
	private int groupCount;
	/** discount, 0 when none. */
	private double discount;
	/** min_price. */
	private String minPrice;
	/** env, the environment score. */
	private String env;
	/** service, the service score. */
	private String service;
	/** order_count. */
	private int orderCount;
	/** techcount. */
	private int techCount;
	/** address. */
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The logo URL. */
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public LatLng getLocation() {
		// Null until setLocation is called; code that places the shop on the map must set it
		// first.
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public int getOnsiteProjectCount() {
		return onsiteProjectCount;
	}

	public void setOnsiteProjectCount(int onsiteProjectCount) {
		this.onsiteProjectCount = onsiteProjectCount;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	/** The VIP discount. */
	public double getDiscount() {
		// 0 stands for no discount, not a free price, so check for it before showing a rate.
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getMinPrice() {
		// Kept as the text of min_price and not parsed here, so whatever the server sends passes
		// through unchanged.
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	/** The environment score. */
	public String getEnv() {
		// Like the service score, kept as the server's text rather than a number.
		return env;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	/** The service score. */
	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getTechCount() {
		return techCount;
	}

	public void setTechCount(int techCount) {
		this.techCount = techCount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
