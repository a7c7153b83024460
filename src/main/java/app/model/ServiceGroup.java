package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One project of an order (pros[i].pro) with the technicians serving it (pros[i].techs).
 */
public class ServiceGroup implements Serializable {

	/**
	 * Fixed at 1L; serialized copies stay readable only while field changes keep compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** project_id; setProjectId. */
	private int projectId;
	/** project_name; setName / getName. */
	private String name;
	/** logo; setLogo, read by getImageUrl. */
	private String logo;
	/** during, in minutes; setMinutes / getMinutes. */
	private int minutes;
	/** on_site_price or shop_price; setPrice / getPrice, also the per-time price of getTimesPrice. */
	private double price;
	/** is_times, the sessions paid with a times card; setTimes / getTimes. */
	private int times;
	/** price times sessions over all technicians; setOriginalPrice. */
	private double originalPrice;
	/** the technicians; getItems and getTechs. */
	private ArrayList<TripSummary> techs = new ArrayList<TripSummary>();

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/** The price taken off per times-card session. */
	public double getTimesPrice() {
		// Reads the same field as getPrice, so setPrice changes both.
		return price;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	/** The times-card sessions (is_times). */
	public int getTimes() {
		return times;
	}

	/**
	 * Stored as given and never computed here, e.g. price 100 over 3 sessions in all is 300.
	 */
	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * getItems and getTechs return the same live list; an add through one shows in the other.
	 */
	public ArrayList<TripSummary> getItems() {
		return techs;
	}

	public ArrayList<TripSummary> getTechs() {
		return techs;
	}
}
