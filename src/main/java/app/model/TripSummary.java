package app.model;

import java.io.Serializable;

/**
 * A technician serving one project of an order (pros[i].techs[j]).
 */
public class TripSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	/** index of the project in the order; setTransferCount. */
	private int groupIndex;
	/** add_clock, the extra sessions; setDistance / getDistance and getAddClock. */
	private double addClock;
	/** tech_no; setStartName, read by getNumber. */
	private String techNo;
	/** real_start_time, 0 when not started; setStartMillis / getStartMillis and getStartTime. */
	private long startMillis;
	/** real_end_time, 0 when not ended; setEndMillis / getEndMillis. */
	private long endMillis;
	/** select_type; setWalkCount. */
	private int selectType;
	/** gender; setEndIndex. */
	private int gender;
	/** tech_name; setEndName. */
	private String techName;
	/** tech_id; setStartIndex, read by getTechId. */
	private int techId;
	/** avatar; setStartTime, read by getAvatarUrl. */
	private String avatar;
	/** contact_phone; setEndTime. */
	private String contactPhone;

	public void setTransferCount(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public double getDistance() {
		return addClock;
	}

	public void setDistance(double addClock) {
		this.addClock = addClock;
	}

	/** The extra sessions (add_clock). */
	public double getAddClock() {
		return addClock;
	}

	/** The technician number (tech_no). */
	public String getNumber() {
		return techNo;
	}

	public void setStartName(String techNo) {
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
		return startMillis;
	}

	public long getEndMillis() {
		return endMillis;
	}

	public void setEndMillis(long endMillis) {
		this.endMillis = endMillis;
	}

	public void setWalkCount(int selectType) {
		this.selectType = selectType;
	}

	public void setEndIndex(int gender) {
		this.gender = gender;
	}

	public void setEndName(String techName) {
		this.techName = techName;
	}

	/** The technician id (tech_id). */
	public int getTechId() {
		return techId;
	}

	public void setStartIndex(int techId) {
		this.techId = techId;
	}

	/** The avatar URL (avatar). */
	public String getAvatarUrl() {
		return avatar;
	}

	/** Takes the avatar URL. */
	public void setStartTime(String avatar) {
		this.avatar = avatar;
	}

	/** Takes the contact phone. */
	public void setEndTime(String contactPhone) {
		this.contactPhone = contactPhone;
	}
}
