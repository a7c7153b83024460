/*
 * Flattens a list of ServiceGroup objects into one list of their techs when the adapter is built.
 * The row count comes from that flat list. Rows are inflated and recycled through a holder kept in
 * the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.ServiceGroup;

import com.torroren.customer.R;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {

	Context context;
	ArrayList sourceItems;
	ArrayList detailItems;

	public OrderDetailAdapter(Context context, ArrayList sourceItems) {
		this.context = context;
		this.sourceItems = sourceItems;
		// A null source leaves detailItems null, which getCount reports as zero rows. The flat
		// list is built only once, so later changes to the groups do not show.
		if (sourceItems != null) {
			detailItems = new ArrayList();
			// Each group's techs are appended in group order. For example, groups with 2 and 3
			// techs give 5 rows.
			for (ServiceGroup group : (ArrayList<ServiceGroup>) sourceItems) {
				detailItems.addAll(group.getTechs());
			}
		}
	}

	@Override
	public int getCount() {
		return detailItems == null ? 0 : detailItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DetailHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_item_order_detail_list, parent, false);
			holder = new DetailHolder(view);
			view.setTag(holder);
		} else {
			holder = (DetailHolder) view.getTag();
		}

		return view;
	}

	class DetailHolder {

		public DetailHolder(View v) {
		
		}

	}

}
