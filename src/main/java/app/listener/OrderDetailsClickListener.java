/*
 * Opens the order detail screen on click with the order as the "order" extra; setOrder swaps the
 * order, so a reused row can keep one listener.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.OrderDetailsActivity;

import app.model.Order;

/**
 * 打开订单详情
 */
public class OrderDetailsClickListener implements View.OnClickListener {

	private final Context context;
	private Order order;

	public OrderDetailsClickListener(Context context, Order order) {
		this.context = context;
		this.order = order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, OrderDetailsActivity.class);
		// The field is read at click time, so the latest setOrder wins.
		intent.putExtra("order", order);
		context.startActivity(intent);
	}
}
