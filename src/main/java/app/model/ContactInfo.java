package app.model;

/**
 * A contact picked from the phone's contacts, sent as the data of event 13.
 */
public class ContactInfo {

	/**
	 * There are no getters, and the fields are set only at construction.
	 */
	private String name;
	private String number;

	public ContactInfo(String name, String number) {
		this.name = name;
		this.number = number;
	}
}
