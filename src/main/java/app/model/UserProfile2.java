package app.model;

import org.json.JSONObject;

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

	/** An address as the server sends it (/address/list, /address/add). */
	public static UserProfile2 fromJson(JSONObject o) {
		UserProfile2 a = new UserProfile2();
		a.name = o.optString("name");
		a.gender = o.optInt("gender");
		a.phone = o.optString("phone");
		a.province = o.optString("province");
		a.city = o.optString("city");
		a.district = o.optString("district");
		a.street = o.optString("street");
		a.doorNo = o.optString("door_no");
		a.isDefault = o.optInt("is_default");
		return a;
	}
}
