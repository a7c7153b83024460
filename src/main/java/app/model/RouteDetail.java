package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A service project that can be selected, with the technicians chosen for it.
 */
public class RouteDetail {

	/** project id, compared with the main project's id; getId and getName. */
	private String id;
	/** project name; getTitle and getLineColor. */
	private String name;
	/** cover image URL; getEndStation. */
	private String cover;
	/** price type: 0 a single price, otherwise a group-buy price and a shop price; getPriceType and getSequence. */
	private int priceType;
	/** price; getPrice and getTotalDistance. */
	private String price;
	/** shop (market) price; getShopPrice and getAverageSpeed. */
	private String shopPrice;
	/** minutes; getDuration and getTransferCount. */
	private int duration;
	/** how many people have tried it; getExperienceCount and getDayCount. */
	private int experienceCount;
	/** service process; getProcess. */
	private String process;
	/** gift, null or "" when none; getGift. */
	private String gift;
	/** selected; getEnabled / setEnabled. */
	private boolean enabled;
	/** the technicians chosen for this project; getStations. */
	private List<TripDetail> stations = new ArrayList<TripDetail>();

	public String getId() {
		return id;
	}

	/** The project id. */
	public String getName() {
		return id;
	}

	public String getTitle() {
		return name;
	}

	/** The project name. */
	public String getLineColor() {
		return name;
	}

	/** The cover image URL. */
	public String getEndStation() {
		return cover;
	}

	public int getPriceType() {
		return priceType;
	}

	/** The price type. */
	public int getSequence() {
		return priceType;
	}

	public String getPrice() {
		return price;
	}

	/** The price. */
	public String getTotalDistance() {
		return price;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	/** The shop (market) price. */
	public String getAverageSpeed() {
		return shopPrice;
	}

	public int getDuration() {
		return duration;
	}

	/** The minutes. */
	public int getTransferCount() {
		return duration;
	}

	public int getExperienceCount() {
		return experienceCount;
	}

	/** How many people have tried it. */
	public int getDayCount() {
		return experienceCount;
	}

	public String getProcess() {
		return process;
	}

	public String getGift() {
		return gift;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The chosen technicians; a live list, added to and removed from by the selection screen. */
	public List<TripDetail> getStations() {
		return stations;
	}
	public void setId(String id) { this.id = id; }
	public void setName(String name) { this.name = name; }
	public void setCover(String cover) { this.cover = cover; }
	public void setPriceType(int priceType) { this.priceType = priceType; }
	public void setPrice(String price) { this.price = price; }
	public void setShopPrice(String shopPrice) { this.shopPrice = shopPrice; }
	public void setDuration(int duration) { this.duration = duration; }
	public void setExperienceCount(int experienceCount) { this.experienceCount = experienceCount; }
	public void setProcess(String process) { this.process = process; }
	public void setGift(String gift) { this.gift = gift; }
}
