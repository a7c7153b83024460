package app.model;

/**
 * A red packet the user received.
 */
public class RecentSearch {

	/** amount; getKeyword. */
	private String amount;
	/** time received, milliseconds as text; getTimestamp. */
	private String time;

	public String getKeyword() {
		return amount;
	}

	public String getTimestamp() {
		return time;
	}
}
