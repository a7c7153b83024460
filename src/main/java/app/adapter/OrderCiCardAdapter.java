/*
 * Shows one row per Tech card with its name, remaining times and current use count. It attaches
 * minus and plus listeners that change the count in place. Those listener classes share the row
 * holder and this adapter's context field. They recolour the holder's text and post count changes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Tech;

import com.torroren.customer.R;

import java.util.List;

public class OrderCiCardAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can read colours through it.
	 */
	Context context;
	private List items;
	private LayoutInflater inflater;

	public OrderCiCardAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// items must not be null, because size is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CiCardHolder holder;
		if (view == null) {
			holder = new CiCardHolder();
			view = inflater.inflate(R.layout.item_order_ci_card, parent, false);

			holder.nameText = (TextView) view.findViewById(R.id.item_order_ci_name);
			holder.timesText = (TextView) view.findViewById(R.id.item_order_ci_times);
			holder.subText = (TextView) view.findViewById(R.id.item_order_ci_sub);
			holder.countText = (TextView) view.findViewById(R.id.item_order_ci_count);
			holder.addButton = (TextView) view.findViewById(R.id.item_order_ci_add);
			
			view.setTag(holder);
		} else {
			holder = (CiCardHolder) view.getTag();
		}

		final Tech item = (Tech) items.get(position);
		holder.nameText.setText(item.getName());
		holder.timesText.setText("剩余" + item.getRemainingTimes() + "次");
		// New listeners are built on every bind, so a recycled row acts on its current item, not
		// the one it was first inflated for.
		holder.subText.setOnClickListener(new CiMinusClickListener(this, item, holder));
		holder.countText.setText(item.getUseCount() + "");
		holder.addButton.setOnClickListener(new CiPlusClickListener(this, item, holder));

		return view;
	}

	/**
	 * Holds the five text views of a row. Its fields are public so the listener classes can update
	 * them.
	 */
	class CiCardHolder {

		public TextView nameText;
		public TextView timesText;
		public TextView subText;
		public TextView countText;
		public TextView addButton;

	}

}
