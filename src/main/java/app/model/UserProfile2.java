package app.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A service address of the user, sent as the "address" extra.
 */
public class UserProfile2 implements Serializable {

	/**
	 * Fixed so a profile serialized into the "address" extra reads back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** contact name. */
	private String name;
	/** gender, 1 for 先生, otherwise 女士. */
	private int gender;
	/** phone. */
	private String phone;
	/** province. */
	private String province;
	/** city. */
	private String city;
	/** district. */
	private String district;
	/** street. */
	private String street;
	/** door number. */
	private String doorNo;
	/** 1 for the default (selected) address. */
	private int isDefault;

	public String getName() {
		return name;
	}

	public int getGender() {
		return gender;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getDoorNo() {
		return doorNo;
	}

	public int getIsDefault() {
		return isDefault;
	}

	/** An address as the server sends it (/address/list, /address/add). */
	public static UserProfile2 fromJson(JSONObject o) {
		// Missing keys never throw. optString gives an empty string and optInt gives 0, so an
		// absent gender reads as 女士 and an absent is_default as not the default address.
		UserProfile2 a = new UserProfile2();
		a.name = o.optString("name");
		a.gender = o.optInt("gender");
		a.phone = o.optString("phone");
		a.province = o.optString("province");
		a.city = o.optString("city");
		a.district = o.optString("district");
		a.street = o.optString("street");
		// The server's key is door_no, not doorNo.
		a.doorNo = o.optString("door_no");
		a.isDefault = o.optInt("is_default");
		return a;
	}
}
