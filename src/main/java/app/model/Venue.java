package app.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A shop on the map (data.datalist[i] of the shop list); {@link PlaceInfo} is the same shop in
 * the home lists.
 */
public class Venue {

	/** shop_name; setCode / getCode. */
	private String name;
	/** logo; setTitle / getTitle. */
	private String logo;
	/** latitude and longitude; setLocation / getLocation. */
	private LatLng location;
	/** onsiteprojectcount; setStartHour / getStartHour. */
	private int onsiteProjectCount;
	/** groupcount; setEndHour / getEndHour. */
	private int groupCount;
	/** discount, 0 when none; setPrice / getPrice. */
	private double discount;
	/** min_price; setUnit / getUnit. */
	private String minPrice;
	/** env, the environment score; setCurrency / getCurrency. */
	private String env;
	/** service, the service score; setNote / getNote. */
	private String service;
	/** order_count; setLevel / getLevel. */
	private int orderCount;
	/** techcount; setCapacity / getCapacity. */
	private int techCount;
	/** address; setTag / getTag. */
	private String address;

	/** The shop name. */
	public String getCode() {
		return name;
	}

	public void setCode(String name) {
		this.name = name;
	}

	/** The logo URL. */
	public String getTitle() {
		return logo;
	}

	public void setTitle(String logo) {
		this.logo = logo;
	}

	public LatLng getLocation() {
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	/** The on-site project count. */
	public int getStartHour() {
		return onsiteProjectCount;
	}

	public void setStartHour(int onsiteProjectCount) {
		this.onsiteProjectCount = onsiteProjectCount;
	}

	/** The group-buy count. */
	public int getEndHour() {
		return groupCount;
	}

	public void setEndHour(int groupCount) {
		this.groupCount = groupCount;
	}

	/** The VIP discount. */
	public double getPrice() {
		return discount;
	}

	public void setPrice(double discount) {
		this.discount = discount;
	}

	/** The lowest price. */
	public String getUnit() {
		return minPrice;
	}

	public void setUnit(String minPrice) {
		this.minPrice = minPrice;
	}

	/** The environment score. */
	public String getCurrency() {
		return env;
	}

	public void setCurrency(String env) {
		this.env = env;
	}

	/** The service score. */
	public String getNote() {
		return service;
	}

	public void setNote(String service) {
		this.service = service;
	}

	/** The order count. */
	public int getLevel() {
		return orderCount;
	}

	public void setLevel(int orderCount) {
		this.orderCount = orderCount;
	}

	/** The technician count. */
	public int getCapacity() {
		return techCount;
	}

	public void setCapacity(int techCount) {
		this.techCount = techCount;
	}

	/** The address. */
	public String getTag() {
		return address;
	}

	public void setTag(String address) {
		this.address = address;
	}
}
