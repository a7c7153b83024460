package app.model;

/**
 * A technician to rate on the evaluate screen.
 */
public class ContactInfo2 {

	/** avatar URL. */
	private String avatar;
	/** technician number. */
	private String techNo;
	/** the rating given, in whole stars. */
	private int rating;

	public ContactInfo2(String avatar, String techNo, int rating) {
		this.avatar = avatar;
		this.techNo = techNo;
		this.rating = rating;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTechNo() {
		return techNo;
	}

	public int getRating() {
		return rating;
	}

	/**
	 * This is the only value that changes after construction, and nothing here limits its range.
	 */
	public void setRating(int rating) {
		this.rating = rating;
	}
}
