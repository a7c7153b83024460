package app.model;

/**
 * A project and the technician serving it, as a line on the pay and order screens. The two
 * screens read the same values under different names.
 */
public class TicketOrder {

	/** project image URL; getSubtitle and getProjectImageUrl. */
	private String projectImage;
	/** project name; getNote and getProjectName. */
	private String projectName;
	/** minutes; getCount and getDuration. */
	private int duration;
	/** technician avatar URL; getEndDate and getTechHeadUrl. */
	private String techAvatar;
	/** technician number; getTag and getTechNo. */
	private String techNo;
	/** extra sessions; getSeconds. */
	private int addClock;
	/** price of one session; getPrice. */
	private double price;

	public String getSubtitle() {
		return projectImage;
	}

	public String getProjectImageUrl() {
		return projectImage;
	}

	public String getNote() {
		return projectName;
	}

	public String getProjectName() {
		return projectName;
	}

	public int getCount() {
		return duration;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndDate() {
		return techAvatar;
	}

	public String getTechHeadUrl() {
		return techAvatar;
	}

	public String getTag() {
		return techNo;
	}

	public String getTechNo() {
		return techNo;
	}

	public int getSeconds() {
		return addClock;
	}

	public double getPrice() {
		return price;
	}
	public void setProjectImage(String projectImage) { this.projectImage = projectImage; }
	public void setProjectName(String projectName) { this.projectName = projectName; }
	public void setDuration(int duration) { this.duration = duration; }
	public void setTechAvatar(String techAvatar) { this.techAvatar = techAvatar; }
	public void setTechNo(String techNo) { this.techNo = techNo; }
	public void setPrice(double price) { this.price = price; }
}
