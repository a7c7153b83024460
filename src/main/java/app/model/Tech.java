package app.model;

/**
 * A times card the user holds, as a line on the order screen where the sessions to use are
 * counted.
 */
public class Tech {

	private String id;
	private String goodId;
	/** the card's name. */
	private String name;
	private int remainingTimes;
	/** the most sessions this order can use. */
	private int maxCount;
	/** the sessions chosen to use. */
	private int useCount;

	public String getId() {
		return id;
	}

	public String getGoodId() {
		return goodId;
	}

	public String getName() {
		return name;
	}

	public int getRemainingTimes() {
		return remainingTimes;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public int getUseCount() {
		return useCount;
	}

	/**
	 * Any value is stored; nothing here keeps it between 0 and maxCount. Only useCount can change
	 * after creation.
	 */
	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}
}
