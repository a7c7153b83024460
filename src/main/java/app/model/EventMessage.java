package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An event posted on the EventBus. The code says what happened; the other values are filled only
 * by the events that carry them: data (45 the project toggled, 13 the picked contact, 50 the
 * chosen address), position (45 the project's index), arg (46: 1 a technician was added, 0
 * removed), value (41/42 the sort order, 78 the scroll position) and params (74/75: card id,
 * count, good id, in the order they were put).
 */
public class EventMessage {

	private int code;
	private Object data;
	private int position;
	private int arg;
	private int value;
	/**
	 * Never null: the list starts empty and put only appends, so readers index params in put
	 * order.
	 */
	private List<Object> params = new ArrayList<Object>();

	/**
	 * Every other value stays at its default, null or 0, until the sender sets it.
	 */
	public EventMessage(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getArg() {
		return arg;
	}

	public void setArg(int arg) {
		this.arg = arg;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Appends one value to the params, e.g. put(id), put(count), put(goodId).
	 */
	public void put(Object param) {
		params.add(param);
	}

	public List<Object> getParams() {
		// Returns the field itself, not a copy, so adding to it is the same as calling put.
		return params;
	}
}
