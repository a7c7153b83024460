package app.model;

/**
 * A VIP recharge card on sale in a shop's card list; {@link ProductItem} is the same card on
 * another screen.
 */
public class RankedItem {

	/** card id; getName. */
	private String chargeId;
	/** background style 0, 1 or 2; getRank. */
	private int style;
	/** recharge amount; getIcon. */
	private String chargePrice;
	/** reward; getColor. */
	private String reward;
	/** shop name; getShortName. */
	private String shopName;
	/** discount; getScore. */
	private double discount;

	public String getName() {
		return chargeId;
	}

	public int getRank() {
		return style;
	}

	public String getIcon() {
		return chargePrice;
	}

	public String getColor() {
		return reward;
	}

	public String getShortName() {
		return shopName;
	}

	public double getScore() {
		return discount;
	}

	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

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
