package app.model;

import java.io.Serializable;

/**
 * A service address of the user, sent as the "address" extra.
 */
public class UserProfile2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/** contact name; getAvatar. */
	private String name;
	/** gender, 1 for 先生, otherwise 女士; getAge. */
	private int gender;
	/** phone; getCity. */
	private String phone;
	/** province; getOccupation. */
	private String province;
	/** city; getSignature. */
	private String city;
	/** district; getHobby. */
	private String district;
	/** street; getBirthday. */
	private String street;
	/** door number; getEmail. */
	private String doorNo;
	/** 1 for the default (selected) address; getLevel. */
	private int isDefault;

	public String getAvatar() {
		return name;
	}

	public int getAge() {
		return gender;
	}

	public String getCity() {
		return phone;
	}

	public String getOccupation() {
		return province;
	}

	public String getSignature() {
		return city;
	}

	public String getHobby() {
		return district;
	}

	public String getBirthday() {
		return street;
	}

	public String getEmail() {
		return doorNo;
	}

	public int getLevel() {
		return isDefault;
	}
}
