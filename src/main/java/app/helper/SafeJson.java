/*
 * Wraps a JSONObject with typed getters that return the caller's default instead of throwing. Each
 * getter first reads the key as a string. If that string is neither "" nor "null", the getter
 * reads the key again with the typed getter. A missing key or a value that cannot convert is
 * logged through FileLogger.logException under "ERROR", and the default is returned. For example,
 * {"n":"12"} with optInt("n", 0) gives 12, and a value whose string form is "null" gives the
 * default.
 */
package app.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJson {

	private JSONObject json;
	
	
	public SafeJson(String jsonContent) throws JSONException {
		json = new JSONObject(jsonContent);
	}
	
	public SafeJson(JSONObject jsonObject) throws JSONException {
		// The given object is used directly, so later changes to it show through these getters.
		json = jsonObject;
	}
	
	public String optString(String key, String defaultValue) {
		try {
			if (!json.getString(key).equals("") && !json.getString(key).equals("null")) {
				defaultValue = json.getString(key);
			}
		} catch (Exception e) {
			FileLogger.logException("ERROR", e);
		}
		return defaultValue;
	}
	
	public long optLong(String key, long defaultValue) {
		try {
			if (!json.getString(key).equals("") && !json.getString(key).equals("null")) {
				defaultValue = json.getLong(key);
			}
		} catch (Exception e) {
			FileLogger.logException("ERROR", e);
		}
		return defaultValue;
	}
	
	public double optDouble(String key, double defaultValue) {
		try {
			if (!json.getString(key).equals("") && !json.getString(key).equals("null")) {
				defaultValue = json.getDouble(key);
			}
		} catch (Exception e) {
			FileLogger.logException("ERROR", e);
		}
		return defaultValue;
	}
	
	public boolean optBoolean(String key, boolean defaultValue) {
		try {
			if (!json.getString(key).equals("") && !json.getString(key).equals("null")) {
				defaultValue = json.getBoolean(key);
			}
		} catch (Exception e) {
			FileLogger.logException("ERROR", e);
		}
		return defaultValue;
	}
	
	public int optInt(String key, int defaultValue) {
		try {
			if (!json.getString(key).equals("") && !json.getString(key).equals("null")) {
				defaultValue = json.getInt(key);
			}
		} catch (Exception e) {
			FileLogger.logException("ERROR", e);
		}
		return defaultValue;
	}
	
	/**
	 * Reads the key the same way as optLong.
	 */
	public long optLongValue(String key, long defaultValue) {
		try {
			if (!json.getString(key).equals("") && !json.getString(key).equals("null")) {
				defaultValue = json.getLong(key);
			}
		} catch (Exception e) {
			FileLogger.logException("ERROR", e);
		}
		return defaultValue;
	}
}
