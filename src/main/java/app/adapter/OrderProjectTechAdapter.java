/*
 * Shows one row per TicketOrder. A row has the project image, name and duration, the technician's
 * avatar and number, the full price and a booking price. Rows are recycled through a holder that
 * is filled once per inflated view and kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.TicketOrder;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

public class OrderProjectTechAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	public OrderProjectTechAdapter(Context context, List items) {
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
		ProjectTechHolder holder;
		if (view == null) {
			holder = new ProjectTechHolder();
			// Inflated with no parent, so the inflater applies no layout parameters from the item
			// layout's root.
			view = inflater.inflate(R.layout.item_order_project_tech, null);

			holder.projectImage = (RoundBitmapView) view.findViewById(R.id.item_order_project_head);
			holder.projectName = (TextView) view.findViewById(R.id.item_order_project_name);
			holder.durationText = (TextView) view.findViewById(R.id.item_order_project_during);
			holder.techHead = (RoundBitmapView) view.findViewById(R.id.item_order_tech_head);
			holder.techNoText = (TextView) view.findViewById(R.id.item_order_tech_no);
			holder.priceText = (TextView) view.findViewById(R.id.item_order_project_price);
			holder.bookPriceText = (TextView) view.findViewById(R.id.item_order_book_price);

			view.setTag(holder);
		} else {
			holder = (ProjectTechHolder) view.getTag();
		}

		final TicketOrder item = (TicketOrder) items.get(position);

		// Both images get a fixed query suffix on their URLs. The project image passes 10 where
		// the order list passes 20.
		holder.projectImage.displayImageWithProcessor(item.getProjectImageUrl() + "?imageView2/1/w/100/h/100/q/100", R.drawable.project_default, 10);
		holder.projectName.setText(item.getProjectName());
		holder.durationText.setText(item.getDuration() + "分钟");

		holder.techHead.displayImage(item.getTechHeadUrl() + "?imageView2/1/w/100/h/100/q/100", R.drawable.head_default, true);
		holder.techNoText.setText(item.getTechNo() + "号");
		// The price is joined as a raw double, so 88.0 shows as ￥88.0 rather than going through
		// NumberFormatter.
		holder.priceText.setText("￥" + item.getPrice());
		double price = item.getPrice();
		// The booking price is the price capped at 10. For example, 88 gives 10 and 6.5 gives 6.5.
		price = price < 10 ? price : 10;
		holder.bookPriceText.setText("￥" + price);

		return view;
	}

	/**
	 * Public fields are filled in getView right after inflation.
	 */
	class ProjectTechHolder {

		public RoundBitmapView projectImage;
		public TextView projectName;
		public TextView durationText;
		public RoundBitmapView techHead;
		public TextView techNoText;
		public TextView priceText;
		public TextView bookPriceText;

	}

}
