package app.model;

/**
 * One of the user's VIP memberships, at one shop.
 */
public class ClientInfo {

	/** shop id. */
	private String shopId;
	/** shop name. */
	private String shopName;
	/** balance as text. */
	private String balance;
	/** shop address. */
	private String address;
	/** 0 hides the recharge link. */
	private int rechargeable;
	/** card background 0, 1 or 2. */
	private int style;

	/**
	 * The shop id is text here, unlike Order's int shop id.
	 */
	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * The balance is kept as text and shown as it was received.
	 */
	public String getBalance() {
		return balance;
	}

	public String getAddress() {
		return address;
	}

	public int getRechargeable() {
		return rechargeable;
	}

	/**
	 * Nothing here checks the range; any value is stored as given.
	 */
	public int getStyle() {
		return style;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setRechargeable(int rechargeable) {
		this.rechargeable = rechargeable;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
