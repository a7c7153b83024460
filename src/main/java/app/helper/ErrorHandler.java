/*
 * Turns an error code into user feedback. Each call first reports the code as an analytics event
 * through MobclickAgent and, when a throwable is given, writes its stack trace through FileLogger.
 * It then shows a toast chosen by the code. Codes -10, -11, -4, -5 and 106 also clear session
 * state and open the Login activity. A static flag, cleared by code 107, silences codes 101, 102
 * and 105 until setShowErrorToasts(true) is called, and nothing in this class sets it back to
 * true.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import app.model.EventMessage;
import com.torroren.customer.activity.Login;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ErrorHandler {
	public static final int ERROR_SERVER_BUSY = 101;
	public static final int ERROR_SERVER_BUSY_ALT = 102;
	public static final int ERROR_TECHNICIAN_NOT_FOUND = 103;
	public static final int ERROR_ORDER_NOT_FOUND = 104;
	public static final int ERROR_SERVICE_BUSY = 105;
	public static final int ERROR_LOGGED_OUT = 106;
	public static final int ERROR_WIFI_LEFT = 107;
	public static final int ERROR_NO_ORDERS = 108;
	
	/**
	 * Shared by all calls and starts true; only codes 101, 102 and 105 consult it.
	 */
	private static boolean showErrorToasts = true;
	
	public static void handleError(Context context, int errorCode,	Throwable error) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The code is sent as its decimal text, e.g. 106 becomes "106".
		params.put("ErrorCode", errorCode + "");
		MobclickAgent.onEvent(context, "ErrorCode", params);
		
		if(error != null) {
			// logException prints the full trace and files it through logEvent under the event
			// name "Error".
			FileLogger.logException("Error", error);
		}
		
		switch(errorCode) {
		case -10:
			ToastUtils.showToast(context, "店铺数据错误，请重新登录");
			redirectToLogin(context);
			break;
		case -11:
			ToastUtils.showToast(context, "店铺数据错误，请重新登录");
			redirectToLogin(context);
			break;
		case -1:
			ToastUtils.showToast(context, "悦享又开小差了-1");
			break;
		case -2:
			ToastUtils.showToast(context, "服务器又开小差了-2");
			break;
		case -3:
			ToastUtils.showToast(context, "服务器又开小差了-3");
			break;
		case -4:
			ToastUtils.showToast(context, "请登录");
			redirectToLogin(context);
			break;
		case -5:
			ToastUtils.showToast(context, "请重新登录");
			redirectToLogin(context);
			break;
		// Code -62 shows nothing; it is only counted and logged above.
		case -62:
			break;
		case ERROR_SERVER_BUSY:
			if(showErrorToasts)
				ToastUtils.showToast(context, "服务器又开小差了");
			break;
		case ERROR_SERVICE_BUSY:
			if(showErrorToasts)
				ToastUtils.showToast(context, "悦享又开小差了");
			break;
		case ERROR_SERVER_BUSY_ALT:
			if(showErrorToasts)
				ToastUtils.showToast(context, "服务器又开小差了");
			break;
		case ERROR_TECHNICIAN_NOT_FOUND:
			ToastUtils.showToast(context, "没有找到对应技师");
			break;
		case ERROR_ORDER_NOT_FOUND:
			ToastUtils.showToast(context, "没有找到对应订单");
			break;
		case ERROR_LOGGED_OUT:
			ToastUtils.showToast(context, "你被揍下线了，请重新登录揍他");
			redirectToLogin(context);
			break;
		case ERROR_WIFI_LEFT:
			ToastUtils.showToastLong(context, "你亲爱的WIFI离家出走了");
			// From here on, codes 101, 102 and 105 show no toast until the flag is set back to
			// true.
			ErrorHandler.setShowErrorToasts(false);
			break;
		case ERROR_NO_ORDERS:
			ToastUtils.showToast(context, "暂无上门订单");
			break;
		default:
			// An unlisted code shows the error's message; with no error there is none to show.
			if(error != null)
				ToastUtils.showToast(context, error.getMessage());
			break;
		}
	}
	
	/**
	 * Session state is cleared before Login starts, and the "relogin" extra tells Login it was
	 * reached this way.
	 */
	public static void redirectToLogin(Context context) {
		logoutAndClearAlias(context);
		Intent intent = new Intent();
		intent.putExtra("relogin", true);
		intent.setClass(context, Login.class);
		context.startActivity(intent);
	}
	
	/**
	 * Posts EventMessage 26 and then 68 on the default EventBus, wipes every entry in App.prefs
	 * through SignedPrefs.clearAll, and resets the JPush alias.
	 */
	public static void logoutAndClearAlias(Context context) {
		EventBus.getDefault().post(new EventMessage(26));
		EventBus.getDefault().post(new EventMessage(68));
		// 清空xml preference data
		SignedPrefs.clearAll();
		// 清空极光alias
		JPushInterface.setAliasAndTags(context, "", null, null);
	}
	
	public static void setShowErrorToasts(boolean flag) {
		showErrorToasts = flag;
	}
}
