/*
 * Shows service groups as order rows with image, name, duration, price and an optional times
 * discount line. Each row embeds a grid of technicians driven by its own TechnicianAdapter.
 * maxCount caps the number of rows, and techLimit is passed down to cap each grid. The flags from
 * setDisplayModes are forwarded to every nested adapter on each bind. One call therefore changes
 * the plus cell and operate icon display in all visible rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.NumberFormatter;
import app.model.ServiceGroup;

import com.torroren.customer.R;
import com.torroren.customer.view.MyDoubleLineTextView;
import com.torroren.customer.view.MyGridView;
import com.torroren.customer.view.MySingleLineTextView;
import com.torroren.customer.view.RoundBitmapView;

import java.util.ArrayList;

public class OrderItemListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Upper bound on rows. getCount returns the smaller of this and the list size.
	 */
	private int maxCount;
	/**
	 * Passed to each nested TechnicianAdapter as its cell limit.
	 */
	private int techLimit;
	private ArrayList items;
	private boolean gridFlag = false; // 默认技师gridview不可选择
	private boolean showAll = false; // 是否显示所有技师号，加号，删除/转接号
	private boolean changeMode = false; // 加号，删除/转接号长按时效果，false为删除号

	public OrderItemListAdapter(Context context, int max, int limit, ArrayList items) {
		this.context = context;
		this.maxCount = max;
		this.techLimit = limit;
		this.items = items;
	}

	/**
	 * gridFlag serves two roles. It is the nested adapter's clickable flag, and it enables touch
	 * on the grid of each newly inflated row.
	 */
	public OrderItemListAdapter(Context context, int max, int limit, ArrayList items, boolean gridFlag) {
		this.context = context;
		this.maxCount = max;
		this.techLimit = limit;
		this.gridFlag = gridFlag;
		this.items = items;
	}

	/**
	 * Replacing the data keeps showAll and changeMode as they are.
	 */
	public void updateData(int max, int limit, ArrayList items) {
		this.maxCount = max;
		this.techLimit = limit;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, maxCount 2 with 5 groups shows 2 rows, and a null list shows none.
		return items == null ? 0 : Math.min(maxCount, items.size());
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

		OrderItemHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_item_order_list, parent, false);
			holder = new OrderItemHolder(view);
			view.setTag(holder);
		} else {
			holder = (OrderItemHolder) view.getTag();
		}

		final ServiceGroup item = (ServiceGroup) items.get(position);

		holder.headImage.displayImageWithProcessor(item.getImageUrl() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 20);
		holder.nameText.setText(item.getName());
		holder.nameText.resetTextSize();
		holder.durationText.setText(item.getMinutes() + "分钟");
		holder.priceText.setText("￥" + NumberFormatter.formatTwoDecimals(item.getPrice()));
		// The discount line and its title appear only when times is positive. The text is the
		// formatted times price after a minus sign, followed by *times; a times price of 30 with
		// times 2 ends in *2.
		if (item.getTimes() > 0) {
			holder.timesPriceText.setVisibility(View.VISIBLE);
			holder.timesTitle.setVisibility(View.VISIBLE);
			holder.timesPriceText.setText("-￥" + NumberFormatter.formatTwoDecimals(item.getTimesPrice()) + "*" + item.getTimes());
		} else {
			holder.timesPriceText.setVisibility(View.GONE);
			holder.timesTitle.setVisibility(View.GONE);
		}
		holder.priceText.resetTextSize();

		// Each row holder keeps its own nested adapter, so the grid's adapter is set once per
		// inflated row. A recycled row only swaps in the new tech list and limit.
		if (holder.techAdapter == null) {
			holder.techAdapter = new TechnicianAdapter(context, techLimit, item.getTechs(), gridFlag);
			holder.techGrid.setAdapter(holder.techAdapter);
		} else {
			holder.techAdapter.updateData(techLimit, item.getTechs());
		}
		// Applied on every bind, so nested grids follow the latest setDisplayModes call.
		holder.techAdapter.setAddModes(showAll, changeMode);

		return view;
	}

	/********************************* get / set **********************************/

	public boolean isShowAll() {
		return showAll;
	}

	/**
	 * The redraw rebinds every row, and each bind forwards these flags to that row's nested
	 * adapter.
	 */
	public void setDisplayModes(boolean showAll, boolean changeMode) {
		this.showAll = showAll;
		this.changeMode = changeMode;
		notifyDataSetChanged();
	}

	/********************************* Holder **********************************/

	class OrderItemHolder {

		/**
		 * Holds a row's views and its nested grid adapter, which is created lazily on the first
		 * bind.
		 */
		View root;
		RoundBitmapView headImage;
		MyDoubleLineTextView nameText;
		TextView durationText;
		MyGridView techGrid;
		MySingleLineTextView priceText;
		MySingleLineTextView timesPriceText;
		TextView timesTitle;
		TechnicianAdapter techAdapter;

		public OrderItemHolder(View v) {
			this.root = v;
			headImage = (RoundBitmapView) v.findViewById(R.id.item_item_order_list_porject_image);
			nameText = (MyDoubleLineTextView) v.findViewById(R.id.item_item_order_list_porject_name);
			durationText = (TextView) v.findViewById(R.id.item_item_order_list_porject_during);
			techGrid = (MyGridView) v.findViewById(R.id.item_item_order_list_tech_grid);
			priceText = (MySingleLineTextView) v.findViewById(R.id.item_item_order_list_project_price);
			timesPriceText = (MySingleLineTextView) v.findViewById(R.id.item_item_order_list_project_times_price);
			timesTitle = (TextView) v.findViewById(R.id.item_item_order_list_project_times_title);
			// Reads the outer adapter's gridFlag, so a row's touch setting is fixed when the row
			// is first inflated.
			techGrid.setTouchEnabled(gridFlag);
		}

	}

}
