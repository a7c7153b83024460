package app.model;

/**
 * A span of time in milliseconds, as a busy period or as a half-hour or five-minute cell of the
 * time picker. A new slot is visible (free) and not chosen.
 */
public class TimeSlot {

	private long startTime;
	private long endTime;
	private boolean chosen = false;
	private boolean visible = true;

	/**
	 * No check that endTime is after startTime. A half-hour cell spans 1,800,000 ms, a five-minute
	 * cell 300,000 ms.
	 */
	public TimeSlot(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public boolean isChosen() {
		return chosen;
	}

	public void setChosen(boolean chosen) {
		this.chosen = chosen;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * false marks the slot as busy.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
