/*
 * Lowers the use count of one Tech card when its minus control is tapped, updates that row's
 * holder views, and posts the new count on the EventBus.
 */
package app.adapter;

import android.view.View;

import app.model.EventMessage;
import app.model.Tech;

import com.torroren.customer.R;

import de.greenrobot.event.EventBus;

class CiMinusClickListener implements View.OnClickListener {

	private final Tech item;
	private final OrderCiCardAdapter.CiCardHolder holder;
	final OrderCiCardAdapter adapter;

	CiMinusClickListener(OrderCiCardAdapter adapter, Tech item, OrderCiCardAdapter.CiCardHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String goodId = item.getGoodId();
		int count = item.getUseCount();
		// A count of zero is left as is, so the count never drops below zero.
		if (count > 0) {
			count--;
			// Reaching zero greys the minus text. Any decrement turns the plus text blue, because
			// there is room to add again.
			if (count <= 0) {
				holder.subText.setTextColor(adapter.context.getResources().getColor(R.color.gray2));
			}
			holder.addButton.setTextColor(adapter.context.getResources().getColor(R.color.bule_alipay));
			holder.countText.setText(count + "");
			item.setUseCount(count);

			// Code 75 carries the item id, the new count and the good id, in that order.
			EventMessage m = new EventMessage(75);
			m.put(item.getId());
			m.put(count);
			m.put(goodId);
			EventBus.getDefault().post(m);
		}

	}

}
