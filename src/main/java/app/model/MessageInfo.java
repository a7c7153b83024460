package app.model;

import org.json.JSONObject;

/**
 * A cash withdrawal of the user.
 */
public class MessageInfo {

	/** 1 Alipay, 2 WeChat; getType. */
	private int type;
	/** 0 pending review, 1 reviewed, 2 paid out, 3 rejected, 4 failed; getPriority. */
	private int status;
	/** account; getContent. */
	private String account;
	/** time, milliseconds as text; getTime. */
	private String time;
	/** amount asked for; getSender. */
	private String amount;
	/** amount received; getReceiver. */
	private String receivedAmount;

	public int getType() {
		return type;
	}

	public int getPriority() {
		return status;
	}

	public String getContent() {
		return account;
	}

	public String getTime() {
		return time;
	}

	public String getSender() {
		return amount;
	}

	public String getReceiver() {
		return receivedAmount;
	}

	/** A withdrawal as /cash/list sends it. */
	public static MessageInfo fromJson(JSONObject o) {
		MessageInfo m = new MessageInfo();
		m.type = o.optInt("type");
		m.status = o.optInt("status");
		m.account = o.optString("account");
		m.time = o.optString("time");
		m.amount = o.optString("amount");
		m.receivedAmount = o.optString("received_amount");
		return m;
	}
}
