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
}
