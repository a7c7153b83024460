package app.model;

/**
 * A VIP recharge card on sale (vipInfo[i]); {@link RankedItem} is the same card on another screen.
 */
public class ProductItem {

	/** charge_id; setName / getName. */
	private String chargeId;
	/** shop_id; setBrand. */
	private String shopId;
	/** charge_price, the recharge amount; setModel / getModel. */
	private String chargePrice;
	/** reward; setSerial / getSerial. */
	private String reward;
	/** discount; setWeight / getWeight. */
	private double discount;
	/** header style, position % 3; setQuantity / getQuantity. */
	private int style;

	/** The card id. */
	public String getName() {
		return chargeId;
	}

	public void setName(String chargeId) {
		this.chargeId = chargeId;
	}

	public void setBrand(String shopId) {
		this.shopId = shopId;
	}

	/** The recharge amount. */
	public String getModel() {
		return chargePrice;
	}

	public void setModel(String chargePrice) {
		this.chargePrice = chargePrice;
	}

	/** The reward. */
	public String getSerial() {
		return reward;
	}

	public void setSerial(String reward) {
		this.reward = reward;
	}

	/** The discount. */
	public double getWeight() {
		return discount;
	}

	public void setWeight(double discount) {
		this.discount = discount;
	}

	/** The header style, 0, 1 or 2. */
	public int getQuantity() {
		return style;
	}

	public void setQuantity(int style) {
		this.style = style;
	}
}
