package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One project of an order (pros[i].pro) with the technicians serving it (pros[i].techs).
 */
public class ServiceGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/** project_id; setCount. */
	private int projectId;
	/** project_name; setGroupName, read by getName. */
	private String name;
	/** logo; setGroupCode, read by getImageUrl. */
	private String logo;
	/** during, in minutes; setQuantity / getQuantity. */
	private int minutes;
	/** on_site_price or shop_price; setPrice / getPrice, also the per-time price of getTimesPrice. */
	private double price;
	/** is_times, the sessions paid with a times card; setDuration / getDuration and getTimes. */
	private int times;
	/** price times sessions over all technicians; setOriginalPrice. */
	private double originalPrice;
	/** the technicians; getItems and getTechs. */
	private ArrayList<TripSummary> techs = new ArrayList<TripSummary>();

	public void setCount(int projectId) {
		this.projectId = projectId;
	}

	public String getName() {
		return name;
	}

	public void setGroupName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return logo;
	}

	public void setGroupCode(String logo) {
		this.logo = logo;
	}

	public int getQuantity() {
		return minutes;
	}

	public void setQuantity(int minutes) {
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
		return price;
	}

	/** The times-card sessions (is_times). */
	public int getDuration() {
		return times;
	}

	public void setDuration(int times) {
		this.times = times;
	}

	/** The times-card sessions (is_times). */
	public int getTimes() {
		return times;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public ArrayList<TripSummary> getItems() {
		return techs;
	}

	public ArrayList<TripSummary> getTechs() {
		return techs;
	}
}
