package app.model;

/**
 * One of the user's VIP memberships, at one shop.
 */
public class ClientInfo {

	/** shop id; getPhone. */
	private String shopId;
	/** shop name; getEmail. */
	private String shopName;
	/** balance as text; getAddress. */
	private String balance;
	/** shop address; getNote. */
	private String address;
	/** 0 hides the recharge link; getPriority. */
	private int rechargeable;
	/** card background 0, 1 or 2; getSortIndex. */
	private int style;

	public String getPhone() {
		return shopId;
	}

	public String getEmail() {
		return shopName;
	}

	public String getAddress() {
		return balance;
	}

	public String getNote() {
		return address;
	}

	public int getPriority() {
		return rechargeable;
	}

	public int getSortIndex() {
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
