package app.model;

import java.io.Serializable;

/**
 * A times card (次卡) on sale for one project of a shop or technician (ciInfo[i]).
 */
public class ServiceInfo implements Serializable {

	/**
	 * Fixed at 1L; every field is a String or a primitive, so the whole card serializes.
	 */
	private static final long serialVersionUID = 1L;

	/** project_id. */
	private String projectId;
	/** logo. */
	private String logo;
	/** project_name. */
	private String projectName;
	/** discount. */
	private double discount;
	/** during, in minutes. */
	private int during;
	/** on_site_type. */
	private int onSiteType;
	/** on_site_price, the original price of one session. */
	private String onSitePrice;
	/** project_count, how many people have tried it. */
	private int projectCount;
	/** times_price, the card's price. */
	private String timesPrice;
	/** times_num, the sessions on the card. */
	private int timesNum;
	/** service_process. */
	private String serviceProcess;
	/** freebie. */
	private String freebie;
	/** position % 3. */
	private int styleIndex;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/** The logo URL. */
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public double getDiscount() {
		return discount;
	}

	/**
	 * Stored as given; nothing here holds it between 0 and 1.
	 */
	public void setDiscount(double discount) {
		this.discount = discount;
	}

	/** The minutes. */
	public int getDuring() {
		return during;
	}

	public void setDuring(int during) {
		this.during = during;
	}

	public int getOnSiteType() {
		return onSiteType;
	}

	public void setOnSiteType(int onSiteType) {
		this.onSiteType = onSiteType;
	}

	/** The original price of one session. */
	public String getOnSitePrice() {
		return onSitePrice;
	}

	public void setOnSitePrice(String onSitePrice) {
		this.onSitePrice = onSitePrice;
	}

	/** How many people have tried it. */
	public int getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(int projectCount) {
		this.projectCount = projectCount;
	}

	/** The card's price, as text that parses as a number. */
	public String getTimesPrice() {
		// Kept as text; parsing it throws NumberFormatException on a non-numeric value. A card at
		// "450" with timesNum 5 costs 90 a session, to set against onSitePrice.
		return timesPrice;
	}

	public void setTimesPrice(String timesPrice) {
		this.timesPrice = timesPrice;
	}

	/** The sessions on the card. */
	public int getTimesNum() {
		return timesNum;
	}

	public void setTimesNum(int timesNum) {
		this.timesNum = timesNum;
	}

	/**
	 * serviceProcess, freebie and styleIndex are only written; the class has no getters for them.
	 */
	public void setServiceProcess(String serviceProcess) {
		this.serviceProcess = serviceProcess;
	}

	public void setFreebie(String freebie) {
		this.freebie = freebie;
	}

	/**
	 * Not checked; set as position % 3, e.g. position 7 gives 1.
	 */
	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}
}
