package app.model;

/**
 * A VIP recharge card on sale (vipInfo[i]); {@link RankedItem} is the same card on another screen.
 */
public class ProductItem {

	/** charge_id. */
	private String chargeId;
	/** shop_id. */
	private String shopId;
	/** charge_price, the recharge amount. */
	private String chargePrice;
	/** reward. */
	private String reward;
	/** discount. */
	private double discount;
	/** header style, position % 3. */
	private int style;

	/** The card id. */
	public String getChargeId() {
		return chargeId;
	}

	/**
	 * Setters store what they are given; nothing here checks or trims a value.
	 */
	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	/**
	 * shopId has no getter and is only written here.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/** The recharge amount. */
	public String getChargePrice() {
		return chargePrice;
	}

	public void setChargePrice(String chargePrice) {
		this.chargePrice = chargePrice;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	/** The header style, 0, 1 or 2. */
	public int getStyle() {
		return style;
	}

	/**
	 * Not checked; the caller keeps it to 0, 1 or 2, e.g. position 5 gives 5 % 3 = 2.
	 */
	public void setStyle(int style) {
		this.style = style;
	}
}
