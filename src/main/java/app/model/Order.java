package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order, filled by OrderUtils.parseOrder and sent to the detail screen as the "order" extra.
 * Several values are written and read under different names; each field says its JSON key and
 * the names that write and read it.
 */
public class Order implements Serializable {

	/**
	 * Every field type, including the ServiceGroup and Settlement lists, must be serializable, or
	 * putting the order in an intent fails.
	 */
	private static final long serialVersionUID = 1L;

	/** Where the service takes place; null when the server sent neither. */
	public enum ServiceType {
		/**
		 * A Serializable enum is written by constant name, so renaming a constant stops a written
		 * order from reading back.
		 */
		shopService, doorService
	}

	/** order_id; setOrderId / getOrderId. */
	private int orderId;
	/** real_end_time; setRealEndTime. */
	private long realEndTime;
	/** real_start_time; setRealStartTime. */
	private long realStartTime;
	/** create_time; setCreateTime / getCreateTime. */
	private long createTime;
	/** reserve_time, the booked service time; setReserveTime, read by getServiceTime and getServeTime. */
	private long reserveTime;
	/** reserve_end_time; setFinishTime. */
	private long reserveEndTime;
	/** pay_status: 0 unpaid, 1 deposit paid, 2 paid; setPayStatus / getPayStatus. */
	private int payStatus;
	/** order_status: 0 normal, 1 cancelled, 2 unpaid in time, 3 refunding, 4 refunded, 5 expired; setOrderStatus / getOrderStatus. */
	private int orderStatus;
	/** order_type, the service progress: 0 waiting, 1 in service, 2 done; setOrderType / getOrderType. */
	private int orderType;
	/** is_comment: 0 not yet reviewed; setCommented / getCommented. */
	private int commented;
	/** refund_user_amt; setPayAmount. */
	private double refundUserAmount;
	/** refund_merc_amt; setRefundAmount. */
	private double refundMerchantAmount;
	/** contact_phone; setShopImage and setShopAddress, read by getPhone. */
	private String contactPhone = "";
	/** deposit; setDeposit / getDeposit. */
	private double deposit;
	/** price; setOriginalPrice / getOriginalPrice. */
	private double price;
	/** payin_amt, the amount paid; setPayinAmount / getPayinAmount. */
	private double payinAmount;
	/** deposit_paytype; setStaffCount. */
	private int depositPayType;
	/** rest_paytype; setRestPayType / getRestPayType. */
	private int restPayType;
	/** redpacket_amt; setTechName. */
	private String redPacketAmount;
	/** rest_redpacket_amt; setServiceName. */
	private String restRedPacketAmount;
	/** shop_id; setStatus. */
	private int shopId;
	/** shop_name; setShopName / getShopName. */
	private String shopName;
	/** logo; setComment. */
	private String logo;
	/** latitude / longitude of the shop; setStartLatitude / setStartLongitude and their getters. */
	private double latitude;
	private double longitude;
	private ServiceType serviceType;
	/** room_no; setRoomName / getRoomName. */
	private String roomName;
	/** room_id, 0 when no room is assigned; setRoomId / getRoomId. */
	private int roomId;
	/** onsite_phone; setOnsitePhone / getOnsitePhone. */
	private String onsitePhone;
	/** onsite_name; setOnsiteName / getOnsiteName. */
	private String onsiteName;
	/** 女士 or 先生 from gender; setOnsiteTitle / getOnsiteTitle. */
	private String onsiteTitle;
	/** province / city / district; setProvince, setCity, setDistrict and their getters. */
	private String province = "";
	private String city = "";
	private String district = "";
	/** address + door_no; setAddress / getAddress. */
	private String address = "";
	/** onsite_latitude, written by setOnsiteLatitude. */
	private double onsiteLatitude;
	/** onsite_longitude, written by setOnsiteLongitude. */
	private double onsiteLongitude;
	private ArrayList<ServiceGroup> groups = new ArrayList<ServiceGroup>();
	/** totalgoods, the extra goods; read by getGoods. */
	private ArrayList<Settlement> goods = new ArrayList<Settlement>();

	/** The order id. */
	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/** Takes real_end_time. */
	public void setRealEndTime(long realEndTime) {
		this.realEndTime = realEndTime;
	}

	/** Takes real_start_time. */
	public void setRealStartTime(long realStartTime) {
		this.realStartTime = realStartTime;
	}

	/** The time the order was made (create_time). */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/** The booked service time (reserve_time), on the detail screen. */
	public long getServiceTime() {
		return reserveTime;
	}

	/** The booked service time (reserve_time), in the list. */
	public long getServeTime() {
		// Must stay the same as getServiceTime, or the list and the detail screen show different
		// times.
		return reserveTime;
	}

	public void setReserveTime(long reserveTime) {
		this.reserveTime = reserveTime;
	}

	/**
	 * Stores reserve_end_time, which no getter reads.
	 */
	public void setFinishTime(long reserveEndTime) {
		this.reserveEndTime = reserveEndTime;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getCommented() {
		return commented;
	}

	public void setCommented(int commented) {
		this.commented = commented;
	}

	/**
	 * Stores refund_user_amt, which no getter reads.
	 */
	public void setPayAmount(double refundUserAmount) {
		this.refundUserAmount = refundUserAmount;
	}

	/**
	 * Stores refund_merc_amt, which no getter reads.
	 */
	public void setRefundAmount(double refundMerchantAmount) {
		this.refundMerchantAmount = refundMerchantAmount;
	}

	/** The contact phone (contact_phone); never null. */
	public String getPhone() {
		return contactPhone;
	}

	/**
	 * setShopImage and setShopAddress both write contact_phone, so whichever runs last wins.
	 * Passing null here makes getPhone return null.
	 */
	public void setShopImage(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	/**
	 * Writes the same contact_phone field as setShopImage. Passing null makes getPhone return
	 * null.
	 */
	public void setShopAddress(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public double getOriginalPrice() {
		return price;
	}

	public void setOriginalPrice(double price) {
		this.price = price;
	}

	/** Takes payin_amt, the amount paid. */
	public void setPayinAmount(double payinAmount) {
		this.payinAmount = payinAmount;
	}

	/** The amount paid (payin_amt). */
	public double getPayinAmount() {
		return payinAmount;
	}

	/** The balance pay type (rest_paytype), the type argument of OrderUtils.showPayAmount; 8 shows the amount paid. */
	public int getRestPayType() {
		return restPayType;
	}

	public void setRestPayType(int restPayType) {
		this.restPayType = restPayType;
	}

	/**
	 * Stores deposit_paytype, which no getter reads.
	 */
	public void setStaffCount(int depositPayType) {
		this.depositPayType = depositPayType;
	}

	/**
	 * Stores redpacket_amt as text; no getter reads it.
	 */
	public void setTechName(String redPacketAmount) {
		this.redPacketAmount = redPacketAmount;
	}

	/**
	 * Stores rest_redpacket_amt as text; no getter reads it.
	 */
	public void setServiceName(String restRedPacketAmount) {
		this.restRedPacketAmount = restRedPacketAmount;
	}

	/**
	 * Stores shop_id, which no getter reads.
	 */
	public void setStatus(int shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Stores the logo, which no getter reads.
	 */
	public void setComment(String logo) {
		this.logo = logo;
	}

	public double getStartLatitude() {
		return latitude;
	}

	public void setStartLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getStartLongitude() {
		return longitude;
	}

	public void setStartLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Null when the server sent neither type; a switch on a null value throws
	 * NullPointerException.
	 */
	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getOnsitePhone() {
		return onsitePhone;
	}

	public void setOnsitePhone(String onsitePhone) {
		this.onsitePhone = onsitePhone;
	}

	public String getOnsiteName() {
		return onsiteName;
	}

	public void setOnsiteName(String onsiteName) {
		this.onsiteName = onsiteName;
	}

	public String getOnsiteTitle() {
		return onsiteTitle;
	}

	public void setOnsiteTitle(String onsiteTitle) {
		this.onsiteTitle = onsiteTitle;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * Setting null here, or in setCity, setDistrict or setAddress, replaces the "" default, and
	 * the getter then returns null.
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/** The street and door number of the on-site address. */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** Takes the on-site latitude. */
	public void setOnsiteLatitude(double onsiteLatitude) {
		// Stores onsite_latitude, which no getter reads; setOnsiteLongitude works the same way.
		this.onsiteLatitude = onsiteLatitude;
	}

	/** Takes the on-site longitude. */
	public void setOnsiteLongitude(double onsiteLongitude) {
		this.onsiteLongitude = onsiteLongitude;
	}

	/**
	 * There is no setter; the list is filled through this reference, which is the field itself and
	 * never null.
	 */
	public ArrayList<ServiceGroup> getGroups() {
		return groups;
	}

	/** The extra goods of the order. */
	public ArrayList<Settlement> getGoods() {
		// Returns the field itself, never null; this is the only way to fill the goods.
		return goods;
	}
}
