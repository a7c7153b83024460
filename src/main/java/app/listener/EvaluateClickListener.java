/*
 * Opens the review screen for one order on click, passing the order itself as the "order" extra.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.EvaluateActivity;

import app.model.Order;

/**
 * 评价订单
 */
public class EvaluateClickListener implements View.OnClickListener {

	private final Context context;
	private final Order order;

	public EvaluateClickListener(Context context, Order order) {
		this.context = context;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, EvaluateActivity.class);
		// Order is Serializable, so the whole object travels in the intent.
		intent.putExtra("order", order);
		context.startActivity(intent);
	}
}
