/*
 * Handles JPush broadcasts, and only custom messages lead to any action. The message's JSON extra
 * is parsed, and its "type" field chooses one or more of these: posting EventBus messages,
 * starting SysParamTask, or showing a system notification. showNotification plays a sound, picks
 * the activity to open from the same type codes, and posts the notification under an id taken from
 * orderId or, when that is 0, from type. The two switches must agree: a type shown here but
 * missing from showNotification falls to its default and opens Main.
 */
package com.torroren.customer.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.torroren.customer.R;
import com.torroren.customer.activity.GetCashHistoryActivity;
import com.torroren.customer.activity.IncomeDetailActivity;
import com.torroren.customer.activity.Main;
import com.torroren.customer.activity.MeMyCardsActivity;
import com.torroren.customer.activity.OrderDetailsActivity;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;

import app.net.SysParamTask;

import app.helper.FileLogger;
import app.helper.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int type = 0;
		int orderId = 0;
		int shopId;
		int isValid = 1;
		String title;
		String content;
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			FileLogger.logEvent("JPush-自定义", bundle.getString(JPushInterface.EXTRA_EXTRA));
			try {
				// An absent extra yields an empty string, which makes the JSONObject constructor
				// throw; the catch below then drops the message.
				JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, ""));
				// "type" is required, so a missing or non-integer value throws and nothing is
				// posted or shown. The other fields fall back to defaults, for example isvalid to
				// 1.
				type = json.getInt("type");
				title = json.has("title") ? json.getString("title") : "";
				content = json.has("content") ? json.getString("content") : "";
				orderId = json.has("order_id") ? json.getInt("order_id") : 0;
				shopId = json.has("shop_id") ? json.getInt("shop_id") : 0;
				isValid = json.has("isvalid") ? json.getInt("isvalid") : 1;
				// Order-related types post events 200 and 201 and then show a notification that
				// carries the real orderId and isValid.
				switch (type) {
				case 5:
				case 8:
				case 11:
				case 12:
				case 13:
				case 14:
				case 26:
				case 29:
				case 30:
				case 33:
				case 40:
				case 41:
				case 42:
				case 49:
				case 72:
				case 84:
				case 85:
					EventBus.getDefault().post(new EventMessage(200));
					EventBus.getDefault().post(new EventMessage(201));
					showNotification(context, type, orderId, isValid, title, content);
					break;
				case 32:
					EventBus.getDefault().post(new EventMessage(207));
					sendSimpleNotification(context, type, title, content);
					break;
				case 57:
				case 79:
				case 80:
				case 81:
					sendSimpleNotification(context, type, title, content);
					break;
				case 60:
					// Type 60 shows no notification and only starts the task.
					new SysParamTask(context).execute();
					break;
				case 63:
					EventBus.getDefault().post(new EventMessage(208));
					sendSimpleNotification(context, type, title, content);
					break;
				case 70:
					// Type 70 only posts event 58.
					EventBus.getDefault().post(new EventMessage(58));
					break;
				case 83:
					// Type 83 also appears in showNotification's order group. Because this call
					// passes isValid 1, it opens Main with type 0.
					sendSimpleNotification(context, type, title, content);
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			JPushLocalNotification ln = new JPushLocalNotification();
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		}
	}
	
	/**
	 * 拼接所有的 intent extra 数据
	 */
	private static String describeExtras(Bundle bundle) {
		// Numeric and boolean JPush extras are read with their own getters, and every other key is
		// read with getString. Each entry is written as a line starting with a newline.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	/**
	 * 通知
	 */
	@SuppressWarnings("deprecation")
	private void sendSimpleNotification(Context context, int type, String title, String content){
		// Fixed orderId 0 and isValid 1 make the notification id and request code come from type,
		// and they send order-group types to Main.
		showNotification(context, type, 0, 1, title, content);
	}
	
	/**
	 * 显示通知
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, int type, int orderId, int isValid, String title, String content){
		// The sound plays for every notification, before it is built.
		SoundPlayer.init(context).play(0);
		
		Intent intent;
		PendingIntent pend;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The content is the ticker text. The title, the content and the click intent are attached
		// later by setLatestEventInfo.
		Notification notificion = new Notification(R.drawable.ic_launcher, content, System.currentTimeMillis());
		// The notification is removed from the shade once it is tapped.
		notificion.flags |= Notification.FLAG_AUTO_CANCEL;
		intent = new Intent();
		switch (type) {
		case 5:
		case 8:
		case 11:
		case 12:
		case 13:
		case 14:
		case 26:
		case 29:
		case 30:
		case 33:
		case 40:
		case 41:
		case 42:
		case 49:
		case 72:
		case 83:
		case 84:
		case 85:
			// isValid 0 opens the order's details and passes the id as a string. Any other value
			// opens Main with type 0.
			if (isValid == 0) {
				intent.putExtra("orderId", orderId +"");
				intent.setClass(context, OrderDetailsActivity.class);
			} else {
				intent.putExtra("type", 0);
				intent.setClass(context, Main.class);
			}
			break;
		case 79:
		case 81:
			// Types 79 and 81 fall through and open the same activity as 57 and 80, but only they
			// add type 1.
			intent.putExtra("type", 1);
			// 继续执行下面的分支
		case 57:
		case 80:
			intent.setClass(context, MeMyCardsActivity.class);
			break;
		case 63:
			intent.setClass(context, IncomeDetailActivity.class);
			break;
		case 32:
			intent.setClass(context, GetCashHistoryActivity.class);
			break;
		default:
			intent.putExtra("type", 0);
			intent.setClass(context, Main.class);
			break;
		}
		// With no order, type is both the request code and the notification id, so a new message
		// of the same type replaces the old one. FLAG_UPDATE_CURRENT refreshes its extras.
		// Otherwise orderId is used, so type 5 and type 8 for order 1234 share id 1234 and replace
		// each other.
		if (orderId == 0) {
			pend = PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificion.setLatestEventInfo(context, title, content, pend);
			nm.notify(type, notificion);
		} else {
			pend = PendingIntent.getActivity(context, orderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificion.setLatestEventInfo(context, title, content, pend);
			nm.notify(orderId, notificion);
		}
	}
}
