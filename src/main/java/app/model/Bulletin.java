package app.model;

/**
 * A review of a shop (data[i] of the shop's reviews).
 */
public class Bulletin {

	/** avatar URL of the reviewer. */
	private String avatar;
	/** nick. */
	private String nick;
	/** create_time, in milliseconds. */
	private long publishTime;
	/** shoprate, the score. */
	private String shopRate;
	/** comment. */
	private String comment;
	/** imgs[].img_url. */
	private String[] images;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * The time is in milliseconds, the unit that CommonUtils.formatDate takes.
	 */
	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * The score is kept as the text it was sent as.
	 */
	public String getShopRate() {
		return shopRate;
	}

	public void setShopRate(String shopRate) {
		this.shopRate = shopRate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Null until set. ActivityHelper's grid setup shows no cells for null.
	 */
	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}
}
