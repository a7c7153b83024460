/*
 * On click, sends the order id with the stored user id and token to the cancel path, or to the
 * refund path when fast is set, through a BaseTask whose answer reaches the callback.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;

import app.helper.SignedPrefs;
import app.model.Order;
import app.net.BaseTask;

/**
 * 取消订单 (fast false) / 极速退款 (fast true): the server's answer goes to the callback.
 */
public class RefundClickListener implements View.OnClickListener {

	private final Context context;
	private final BaseTask.TaskListener callback;
	private final Order order;
	private final boolean fast;

	public RefundClickListener(Context context, BaseTask.TaskListener callback, Order order, boolean fast) {
		this.context = context;
		this.callback = callback;
		this.order = order;
		this.fast = fast;
	}

	@Override
	public void onClick(View v) {
		// LinkedHashMap keeps the parameters in the order put: order_id, user_id, token.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("order_id", String.valueOf(order.getOrderId()));
		params.put("user_id", SignedPrefs.getString("user_id"));
		params.put("token", SignedPrefs.getString("token"));
		// An empty anonymous BaseTask subclass is made and executed at once for each click.
		new BaseTask(context, fast ? "/order/refund" : "/order/cancel", params, callback, true) {
		}.execute();
	}
}
