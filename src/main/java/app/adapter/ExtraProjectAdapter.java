/*
 * Lists extra charge lines from Settlement objects. Each row shows the name with its count, and a
 * line total of price times count. Rows are recycled through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.NumberFormatter;
import app.model.Settlement;

import com.torroren.customer.R;

import java.util.ArrayList;

public class ExtraProjectAdapter extends BaseAdapter {

	Context context;
	ArrayList items;

	public ExtraProjectAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps the list reference and asks the attached list to redraw. Passing null shows no rows,
	 * because getCount returns 0.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and id 0 below, so callers cannot look up rows through
		// the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ExtraProjectHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_order_extra_porject, parent, false);
			holder = new ExtraProjectHolder(view);
			view.setTag(holder);
		} else {
			holder = (ExtraProjectHolder) view.getTag();
		}

		// The count is cast to int only for the label, but the total uses the uncast count. For
		// example, price 15.5 and count 2 gives 31.0 before formatting.
		holder.nameText.setText(((Settlement) items.get(position)).getName() + " * " + (int) ((Settlement) items.get(position)).getCount() + "个");
		holder.priceText.setText("￥" + NumberFormatter.formatTwoDecimals(((Settlement) items.get(position)).getPrice() * ((Settlement) items.get(position)).getCount()));

		return view;
	}

	/**
	 * Caches the two text views of a row, found once per inflated view.
	 */
	class ExtraProjectHolder {

		TextView nameText;
		TextView priceText;

		public ExtraProjectHolder(View v) {
			nameText = (TextView) v.findViewById(R.id.item_order_extraproject_name);
			priceText = (TextView) v.findViewById(R.id.item_order_extraproject_price);
		}

	}

}
