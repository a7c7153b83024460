/*
 * Checks connectivity through ConnectivityManager and sends form-encoded POST requests. The
 * no-argument isNetworkAvailable and showNetworkSettingsDialog use the static context set by the
 * constructor, so an instance must be built before they are called. The overload that takes a
 * Context does not need one. postForm builds the body from the map in insertion order, logs the
 * URL and parameters through FileLogger.logEvent, and returns the response text only on HTTP 200.
 * Any other status or any exception gives null.
 */
package app.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkUtil {

	/**
	 * Static, so it is shared by all instances and the most recent constructor call decides which
	 * context is used.
	 */
	static Context appContext;

	public NetworkUtil(Context context) {
		appContext = context;
	}

	/**
	 * 获取网络连接是否可用
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the info is null and the result is false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
			return true;
		return false;
	}

	/**
	 * 询问是否打开网络
	 */
	public void showNetworkSettingsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle("提示");
		builder.setMessage("是否打开网络");
		builder.setCancelable(false);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new NetworkSettingsListener(this));
		builder.show();
	}

	/***
	 * 获取网络连接是否可用
	 * @param context 上下文
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	public static String postForm(String url, LinkedHashMap<String, String> paramMap) {
		HttpURLConnection connection = null;
		try {
			URL serverUrl = new URL(url);
			connection = (HttpURLConnection) serverUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			// Connecting and reading each give up after 10 seconds.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "UTF-8");
			
			// 建立实际的连接
			connection.connect();
			
			OutputStream os = connection.getOutputStream();
			StringBuilder sb = new StringBuilder();
			// Keys are written as they are and values are URL-encoded in UTF-8, e.g. a=1 and b="x
			// y" give "a=1&b=x+y&", ending in a trailing &. A null value throws inside encode, and
			// the method returns null.
			for (Map.Entry<String, String> entry : paramMap.entrySet()) {
				sb.append(entry.getKey() + "=");
				sb.append(URLEncoder.encode(entry.getValue(), "UTF-8")
						+ "&");
			}
			// The logged line holds every parameter value in plain form.
			FileLogger.logEvent("URL", url + "?" + sb.toString());
			os.write(sb.toString().getBytes("UTF-8"));
			os.close();
			// Any status other than 200, including other 2xx codes, falls through to return null.
			if (200 == connection.getResponseCode()) {
				StringBuffer buffer = new StringBuffer();
				// The body is decoded with the default charset, and readLine drops line breaks, so
				// lines are joined with no separator.
				BufferedReader bufReader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), Charset.defaultCharset()));
				String line;
				while ((line = bufReader.readLine()) != null) {
					buffer.append(line);
				}
				bufReader.close();
				return buffer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is released whether the request succeeded, failed or threw.
			if (connection != null)
				connection.disconnect();
		}
		return null;
	}
}
