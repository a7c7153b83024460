package app.model;

/**
 * A technician in a shop's grid of technicians.
 */
public class ShopInfo {

	/** avatar URL. */
	private String avatar;
	/** score. */
	private String score;
	/** order count. */
	private int orderCount;
	/** technician number. */
	private String techNo;
	/** technician id. */
	private String techId;

	public String getAvatar() {
		return avatar;
	}

	/**
	 * The score is text while orderCount is an int; setters store both unchecked.
	 */
	public String getScore() {
		return score;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public String getTechNo() {
		return techNo;
	}
	/**
	 * techId and techNo are separate fields, both text; one cannot stand in for the other.
	 */
	public String getTechId() {
		return techId;
	}
	public void setTechId(String techId) { this.techId = techId; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public void setScore(String score) { this.score = score; }
	public void setOrderCount(int orderCount) { this.orderCount = orderCount; }
	public void setTechNo(String techNo) { this.techNo = techNo; }
}
