package app.model;

import java.io.Serializable;

/**
 * A technician serving one project of an order (pros[i].techs[j]).
 */
public class TripSummary implements Serializable {

	/**
	 * Fixed at 1L; all fields are primitives or String.
	 */
	private static final long serialVersionUID = 1L;

	/** index of the project in the order; setGroupIndex. */
	private int groupIndex;
	/** add_clock, the extra sessions; setAddClock / getAddClock. */
	private double addClock;
	/** tech_no; setTechNo / getTechNo. */
	private String techNo;
	/** real_start_time, 0 when not started; setStartMillis / getStartMillis and getStartTime. */
	private long startMillis;
	/** real_end_time, 0 when not ended; setEndMillis / getEndMillis. */
	private long endMillis;
	/** select_type; setSelectType. */
	private int selectType;
	/** gender; setGender. */
	private int gender;
	/** tech_name; setTechName. */
	private String techName;
	/** tech_id; setTechId / getTechId. */
	private int techId;
	/** avatar; setAvatar, read by getAvatarUrl. */
	private String avatar;
	/** contact_phone; setContactPhone. */
	private String contactPhone;

	/**
	 * groupIndex, selectType, gender, techName and contactPhone are only written; they have no
	 * getters.
	 */
	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * add_clock is held as a double, so 1 extra session reads 1.0.
	 */
	public void setAddClock(double addClock) {
		this.addClock = addClock;
	}

	/** The extra sessions (add_clock). */
	public double getAddClock() {
		return addClock;
	}

	/** The technician number (tech_no). */
	public String getTechNo() {
		return techNo;
	}

	public void setTechNo(String techNo) {
		this.techNo = techNo;
	}

	public long getStartMillis() {
		return startMillis;
	}

	public void setStartMillis(long startMillis) {
		this.startMillis = startMillis;
	}

	/** The real start time (real_start_time); 0 when the service has not started. */
	public long getStartTime() {
		// Reads the same field as getStartMillis.
		return startMillis;
	}

	/**
	 * Check both times are non-zero before subtracting: an end of 0 after a real start gives a
	 * negative span. 5,400,000 ms between start and end is 90 minutes.
	 */
	public long getEndMillis() {
		return endMillis;
	}

	public void setEndMillis(long endMillis) {
		this.endMillis = endMillis;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setTechName(String techName) {
		this.techName = techName;
	}

	/** The technician id (tech_id). */
	public int getTechId() {
		return techId;
	}

	public void setTechId(int techId) {
		this.techId = techId;
	}

	/** The avatar URL (avatar). */
	public String getAvatarUrl() {
		return avatar;
	}

	/** Takes the avatar URL. */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** Takes the contact phone. */
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
}
