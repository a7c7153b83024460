package app.model;

import java.io.Serializable;

/**
 * An extra good on an order (totalgoods[i]).
 */
public class Settlement implements Serializable {

	/**
	 * Fixed at 1L; all fields are primitives or String.
	 */
	private static final long serialVersionUID = 1L;

	/** good_num; setCount / getCount. */
	private double count;
	/** name; setName / getName. */
	private String name;
	/** price of one; setPrice / getPrice. */
	private double price;
	/** good_id; setGoodId. */
	private int goodId;
	/** good_version; setGoodVersion. */
	private int goodVersion;

	/** How many (good_num). */
	public double getCount() {
		// Held as a double, so a count of 2 reads as 2.0.
		return count;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * goodId and goodVersion are only written; there are no getters for them.
	 */
	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

	public void setGoodVersion(int goodVersion) {
		this.goodVersion = goodVersion;
	}
}
