package app.model;

import org.json.JSONObject;

/**
 * A red packet the user received.
 */
public class RecentSearch {

	/** amount. */
	private String amount;
	/** time received, milliseconds as text. */
	private String time;

	public String getAmount() {
		return amount;
	}

	public String getTime() {
		return time;
	}

	/** An income record as /income/list sends it. */
	public static RecentSearch fromJson(JSONObject o) {
		RecentSearch r = new RecentSearch();
		// optString gives "" for a missing key, so neither field is null after fromJson.
		r.amount = o.optString("amount");
		r.time = o.optString("time");
		return r;
	}
}
