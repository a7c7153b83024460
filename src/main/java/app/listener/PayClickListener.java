/*
 * On click, opens the deposit payment screen when kind is 1 and the balance payment screen for any
 * other kind, passing the order id.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.PayBookActivity;
import com.torroren.customer.activity.PayLeftActivity;

/**
 * 付定金(1) / 付余款(0)
 */
public class PayClickListener implements View.OnClickListener {

	private final Context context;
	private final int orderId;
	private final int kind;

	public PayClickListener(Context context, int orderId, int kind) {
		this.context = context;
		this.orderId = orderId;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, kind == 1 ? PayBookActivity.class : PayLeftActivity.class);
		// The id goes as text, for example order 42 as "42".
		intent.putExtra("order_id", String.valueOf(orderId));
		context.startActivity(intent);
	}
}
