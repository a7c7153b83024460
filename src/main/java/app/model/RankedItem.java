package app.model;

/**
 * A VIP recharge card on sale in a shop's card list; {@link ProductItem} is the same card on
 * another screen.
 */
public class RankedItem {

	/** card id. */
	private String chargeId;
	/** background style 0, 1 or 2. */
	private int style;
	/** recharge amount. */
	private String chargePrice;
	/** reward. */
	private String reward;
	/** shop name. */
	private String shopName;
	/** discount. */
	private double discount;

	/**
	 * No constructor fills the fields, so each reads null or 0 until its setter runs.
	 */
	public String getChargeId() {
		return chargeId;
	}

	public int getStyle() {
		return style;
	}

	public String getChargePrice() {
		return chargePrice;
	}

	public String getReward() {
		return reward;
	}

	public String getShopName() {
		return shopName;
	}

	public double getDiscount() {
		return discount;
	}

	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	/**
	 * Any int is stored; keeping it to 0, 1 or 2 is the caller's rule.
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	public void setChargePrice(String chargePrice) {
		this.chargePrice = chargePrice;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
