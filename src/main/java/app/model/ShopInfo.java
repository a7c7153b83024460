package app.model;

/**
 * A technician in a shop's grid of technicians.
 */
public class ShopInfo {

	/** avatar URL; getAddress. */
	private String avatar;
	/** score; getScore. */
	private String score;
	/** order count; getCloseHour. */
	private int orderCount;
	/** technician number; getWebsite. */
	private String techNo;
	/** technician id; getName. */
	private String techId;

	public String getAddress() {
		return avatar;
	}

	public String getScore() {
		return score;
	}

	public int getCloseHour() {
		return orderCount;
	}

	public String getWebsite() {
		return techNo;
	}
	/** The technician id. */
	public String getName() {
		return techId;
	}
	public void setTechId(String techId) { this.techId = techId; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public void setScore(String score) { this.score = score; }
	public void setOrderCount(int orderCount) { this.orderCount = orderCount; }
	public void setTechNo(String techNo) { this.techNo = techNo; }
}
