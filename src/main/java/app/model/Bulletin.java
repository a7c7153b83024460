package app.model;

/**
 * A review of a shop (data[i] of the shop's reviews).
 */
public class Bulletin {

	/** avatar URL of the reviewer. */
	private String title;
	/** nick. */
	private String author;
	/** create_time, in milliseconds. */
	private long publishTime;
	/** shoprate, the score. */
	private String summary;
	/** comment. */
	private String body;
	/** imgs[].img_url. */
	private String[] images;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}
}
