package app.model;

import java.io.Serializable;

/**
 * A times card (次卡) on sale for one project of a shop or technician (ciInfo[i]).
 */
public class ServiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** project_id; setProjectId, read by getCity. */
	private String projectId;
	/** logo; setLogo, read by getProvince. */
	private String logo;
	/** project_name; setProjectName, read by getDistrict. */
	private String projectName;
	/** discount; setDiscount, read by getLatitude. */
	private double discount;
	/** during, in minutes; setDuring, read by getLevel. */
	private int during;
	/** on_site_type; setOnSiteType, read by getCount. */
	private int onSiteType;
	/** on_site_price, the original price of one session; setOnSitePrice, read by getImageUrl. */
	private String onSitePrice;
	/** project_count, how many people have tried it; setProjectCount, read by getSort. */
	private int projectCount;
	/** times_price, the card's price; setTimesPrice, read by getRemark. */
	private String timesPrice;
	/** times_num, the sessions on the card; setTimesNum, read by getStatus. */
	private int timesNum;
	/** service_process; setServiceProcess. */
	private String serviceProcess;
	/** freebie; setFreebie. */
	private String freebie;
	/** position % 3; setStyleIndex. */
	private int styleIndex;

	/** The project id. */
	public String getCity() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/** The logo URL. */
	public String getProvince() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/** The project name. */
	public String getDistrict() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/** The discount. */
	public double getLatitude() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	/** The minutes. */
	public int getLevel() {
		return during;
	}

	public void setDuring(int during) {
		this.during = during;
	}

	/** The on-site type. */
	public int getCount() {
		return onSiteType;
	}

	public void setOnSiteType(int onSiteType) {
		this.onSiteType = onSiteType;
	}

	/** The original price of one session. */
	public String getImageUrl() {
		return onSitePrice;
	}

	public void setOnSitePrice(String onSitePrice) {
		this.onSitePrice = onSitePrice;
	}

	/** How many people have tried it. */
	public int getSort() {
		return projectCount;
	}

	public void setProjectCount(int projectCount) {
		this.projectCount = projectCount;
	}

	/** The card's price, as text that parses as a number. */
	public String getRemark() {
		return timesPrice;
	}

	public void setTimesPrice(String timesPrice) {
		this.timesPrice = timesPrice;
	}

	/** The sessions on the card. */
	public int getStatus() {
		return timesNum;
	}

	public void setTimesNum(int timesNum) {
		this.timesNum = timesNum;
	}

	public void setServiceProcess(String serviceProcess) {
		this.serviceProcess = serviceProcess;
	}

	public void setFreebie(String freebie) {
		this.freebie = freebie;
	}

	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}
}
