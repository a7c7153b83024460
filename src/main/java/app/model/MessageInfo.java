package app.model;

import org.json.JSONObject;

/**
 * A cash withdrawal of the user.
 */
public class MessageInfo {

	/** 1 Alipay, 2 WeChat. */
	private int type;
	/** 0 pending review, 1 reviewed, 2 paid out, 3 rejected, 4 failed. */
	private int status;
	/** account. */
	private String account;
	/** time, milliseconds as text. */
	private String time;
	/** amount asked for. */
	private String amount;
	/** amount received. */
	private String receivedAmount;

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public String getAccount() {
		return account;
	}

	public String getTime() {
		return time;
	}

	public String getAmount() {
		return amount;
	}

	public String getReceivedAmount() {
		return receivedAmount;
	}

	/** A withdrawal as /cash/list sends it. */
	public static MessageInfo fromJson(JSONObject o) {
		MessageInfo m = new MessageInfo();
		// optInt gives 0 for a missing key, and a missing status then reads as pending review.
		m.type = o.optInt("type");
		m.status = o.optInt("status");
		// A missing key reads as an empty string, not null.
		m.account = o.optString("account");
		// The time stays as text in milliseconds and must be parsed to a number before formatting.
		m.time = o.optString("time");
		m.amount = o.optString("amount");
		m.receivedAmount = o.optString("received_amount");
		return m;
	}
}
