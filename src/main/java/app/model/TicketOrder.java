package app.model;

/**
 * A project and the technician serving it, as a line on the pay and order screens.
 */
public class TicketOrder {

	/** project image URL. */
	private String projectImage;
	/** project name. */
	private String projectName;
	/** minutes. */
	private int duration;
	/** technician avatar URL. */
	private String techAvatar;
	/** technician number. */
	private String techNo;
	/** extra sessions. */
	private int addClock;
	/** price of one session. */
	private double price;

	/**
	 * Getter and setter names differ: getProjectImageUrl reads what setProjectImage stored,
	 * getTechHeadUrl what setTechAvatar stored.
	 */
	public String getProjectImageUrl() {
		return projectImage;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * Minutes as an int, e.g. 90 for an hour and a half.
	 */
	public int getDuration() {
		return duration;
	}

	public String getTechHeadUrl() {
		return techAvatar;
	}

	public String getTechNo() {
		return techNo;
	}

	public int getAddClock() {
		return addClock;
	}

	/**
	 * The price is for one session; addClock counts extra sessions, and the two are never combined
	 * here.
	 */
	public double getPrice() {
		return price;
	}

	public void setProjectImage(String projectImage) {
		this.projectImage = projectImage;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setTechAvatar(String techAvatar) {
		this.techAvatar = techAvatar;
	}

	public void setTechNo(String techNo) {
		this.techNo = techNo;
	}

	public void setAddClock(int addClock) {
		this.addClock = addClock;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
