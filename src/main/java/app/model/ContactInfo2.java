package app.model;

/**
 * A technician to rate on the evaluate screen.
 */
public class ContactInfo2 {

	/** avatar URL; getPhone. */
	private String avatar;
	/** technician number; getEmail. */
	private String techNo;
	/** the rating given, in whole stars; getGender / setGender. */
	private int rating;

	public ContactInfo2(String avatar, String techNo, int rating) {
		this.avatar = avatar;
		this.techNo = techNo;
		this.rating = rating;
	}

	public String getPhone() {
		return avatar;
	}

	public String getEmail() {
		return techNo;
	}

	public int getGender() {
		return rating;
	}

	public void setGender(int rating) {
		this.rating = rating;
	}
}
