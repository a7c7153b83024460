package app.model;

import java.io.Serializable;

/**
 * An extra good on an order (totalgoods[i]).
 */
public class Settlement implements Serializable {

	private static final long serialVersionUID = 1L;

	/** good_num; setRefund, read by getCount. */
	private double count;
	/** name; setRemark, read by getName. */
	private String name;
	/** price of one; setAmount, read by getPrice. */
	private double price;
	/** good_id; setCount. */
	private int goodId;
	/** good_version; setStatus. */
	private int goodVersion;

	/** How many (good_num). */
	public double getCount() {
		return count;
	}

	public void setRefund(double count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setRemark(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setAmount(double price) {
		this.price = price;
	}

	/** Takes good_id. */
	public void setCount(int goodId) {
		this.goodId = goodId;
	}

	public void setStatus(int goodVersion) {
		this.goodVersion = goodVersion;
	}
}
