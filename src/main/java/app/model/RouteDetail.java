package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A service project that can be selected, with the technicians chosen for it.
 */
public class RouteDetail {

	/** project id, compared with the main project's id. */
	private String id;
	/** project name; getTitle. */
	private String name;
	/** cover image URL. */
	private String cover;
	/** price type: 0 a single price, otherwise a group-buy price and a shop price. */
	private int priceType;
	/** price. */
	private String price;
	/** shop (market) price. */
	private String shopPrice;
	/** minutes. */
	private int duration;
	/** how many people have tried it. */
	private int experienceCount;
	/** service process. */
	private String process;
	/** gift, null or "" when none. */
	private String gift;
	/** selected; getEnabled / setEnabled. */
	private boolean enabled;
	/** the technicians chosen for this project. */
	private List<TripDetail> techs = new ArrayList<TripDetail>();

	public String getId() {
		return id;
	}

	/**
	 * The name is read through getTitle; there is no getName.
	 */
	public String getTitle() {
		return name;
	}

	/** The cover image URL. */
	public String getCover() {
		return cover;
	}

	public int getPriceType() {
		return priceType;
	}

	public String getPrice() {
		return price;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public int getDuration() {
		return duration;
	}

	public int getExperienceCount() {
		return experienceCount;
	}

	public String getProcess() {
		return process;
	}

	/**
	 * Both null and "" mean there is no gift.
	 */
	public String getGift() {
		return gift;
	}

	/**
	 * Starts false, so a new project is not selected.
	 */
	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The chosen technicians; a live list, added to and removed from by the selection screen. */
	public List<TripDetail> getTechs() {
		// The same list instance for the life of the object, since techs has no setter; every
		// holder shares it, so a change made through one reference shows through all.
		return techs;
	}
	/**
	 * Setters store values unchecked; a null price or cover stays null.
	 */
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
