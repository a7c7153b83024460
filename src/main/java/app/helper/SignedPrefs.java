/*
 * Stores values in App.prefs alongside a companion string under key + "md5". That string is the
 * MD5 of a fixed string, the value's text written twice, and the fixed string again. Each getter
 * recomputes this digest from the stored value. If it does not match, the getter returns the
 * default, or "" for strings. So a value written some other way, or missing its digest, reads as
 * the default. clearAll removes every entry in App.prefs, including ones not written here.
 */
package app.helper;

import android.content.SharedPreferences;

import com.torroren.customer.App;

public class SignedPrefs {
	
	// 保存字符串
	public static void saveString(String key, String value) {
		// For example, value "ab" is hashed as the fixed string + "abab" + the fixed string.
		String md5 = Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5");
		SharedPreferences.Editor prefEdit = App.prefs.edit();
		prefEdit.putString(key, value);
		// The digest goes under the key with "md5" appended, e.g. "token" becomes "tokenmd5".
		prefEdit.putString(key + "md5", md5);
		// commit writes the value and its digest together and synchronously.
		prefEdit.commit();
	}
	
	// 获取字符串
	public static String getString(String key) {
		String value = App.prefs.getString(key, "");
		String md5 = App.prefs.getString(key + "md5", "");
		// For a missing key both reads give "". The recomputed digest is never "", so the result
		// stays "".
		if (!Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5").equals(md5))
			value = "";
		return value;
	}
	
	// 保存布尔值
	public static void saveBoolean(String key, boolean value) {
		// Booleans hash their text form, e.g. true becomes "truetrue".
		String md5 = Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5");
		SharedPreferences.Editor prefEdit = App.prefs.edit();
		prefEdit.putBoolean(key, value);
		prefEdit.putString(key + "md5", md5);
		prefEdit.commit();
	}

	// 获取布尔值
	public static boolean getBoolean(String key, boolean defaultValue) {
		boolean value = App.prefs.getBoolean(key, defaultValue);
		String md5 = App.prefs.getString(key + "md5", "");
		// An absent key yields the default, whose digest cannot match the empty stored digest, so
		// the default is returned.
		if (!Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5").equals(md5))
			value = defaultValue;
		return value;
	}
	
	// 保存int值
	public static void saveInt(String key, int value) {
		// Ints hash their decimal text, e.g. 7 becomes "77".
		String md5 = Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5");
		SharedPreferences.Editor prefEdit = App.prefs.edit();
		prefEdit.putInt(key, value);
		prefEdit.putString(key + "md5", md5);
		prefEdit.commit();
	}
	
	// 获取int值
	public static int getInt(String key, int defaultValue) {
		int value = App.prefs.getInt(key, defaultValue);
		String md5 = App.prefs.getString(key + "md5", "");
		if (!Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5").equals(md5))
			value = defaultValue;
		return value;
	}
	
	// 保存long值
	public static void saveLong(String key, long value) {
		String md5 = Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5");
		SharedPreferences.Editor prefEdit = App.prefs.edit();
		prefEdit.putLong(key, value);
		prefEdit.putString(key + "md5", md5);
		prefEdit.commit();
	}
	
	// 获取long值
	public static long getLong(String key, long defaultValue) {
		long value = App.prefs.getLong(key, defaultValue);
		String md5 = App.prefs.getString(key + "md5", "");
		if (!Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5").equals(md5))
			value = defaultValue;
		return value;
	}

	// 保存float值
	public static void saveFloat(String key, float value) {
		// Floats hash Float.toString output, e.g. 1.5f becomes "1.51.5", so reads must produce the
		// same float to match.
		String md5 = Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5");
		SharedPreferences.Editor prefEdit = App.prefs.edit();
		prefEdit.putFloat(key, value);
		prefEdit.putString(key + "md5", md5);
		prefEdit.commit();
	}

	// 获取float值
	public static float getFloat(String key, float defaultValue) {
		float value = App.prefs.getFloat(key, defaultValue);
		String md5 = App.prefs.getString(key + "md5", "");
		if (!Md5Util.md5("vJ`(<:VRo_$->7[TAc/5" + value + value + "vJ`(<:VRo_$->7[TAc/5").equals(md5))
			value = defaultValue;
		return value;
	}
	
	// 清空所有
	public static void clearAll() {
		// Clears the whole preference file, not only the entries written by this class.
		App.prefs.edit().clear().commit();
	}
}
