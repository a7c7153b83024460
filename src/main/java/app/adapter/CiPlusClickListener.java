/*
 * Raises the use count of one Tech card when its plus control is tapped, capped by its limits,
 * then updates the row's views and posts the new count on the EventBus.
 */
package app.adapter;

import android.view.View;

import app.model.EventMessage;
import app.model.Tech;

import com.torroren.customer.R;

import de.greenrobot.event.EventBus;

class CiPlusClickListener implements View.OnClickListener {

	private final Tech item;
	private final OrderCiCardAdapter.CiCardHolder holder;
	final OrderCiCardAdapter adapter;

	CiPlusClickListener(OrderCiCardAdapter adapter, Tech item, OrderCiCardAdapter.CiCardHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String goodId = item.getGoodId();
		int total = item.getRemainingTimes();
		int max = item.getMaxCount();
		int count = item.getUseCount();
		// The cap is the smaller of max count and remaining times. For example, a max of 5 with 3
		// remaining gives 3.
		max = max >= total ? total : max;
		if (count < max) {
			count++;
			// Hitting the cap greys the plus text. The minus text turns blue, because a decrement
			// is now possible.
			if (count >= max) {
				holder.addButton.setTextColor(adapter.context.getResources().getColor(R.color.gray2));
			}
			holder.subText.setTextColor(adapter.context.getResources().getColor(R.color.bule_alipay));
			holder.countText.setText(count + "");
			item.setUseCount(count);

			EventMessage m = new EventMessage(74); // 修改加次的数量
			// The payload order matches the minus listener: id, count, good id.
			m.put(item.getId());
			m.put(count); // 次数
			m.put(goodId);
			EventBus.getDefault().post(m);
		}

	}

}
