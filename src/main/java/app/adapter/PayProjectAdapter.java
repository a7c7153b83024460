/*
 * Lists ticket orders on the payment screen, one TicketOrder per row. Each row shows the project
 * cover, name and duration, the technician's head and number, the extra-time count and a price for
 * the whole session. getView reuses rows through a ViewHolder kept in the view tag. items must be
 * non-null and hold only TicketOrder, since getCount calls size and getView casts each element.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

import app.helper.CommonUtils;
import app.model.TicketOrder;

/**
 * 支付派钟项目
 */
public class PayProjectAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw List; getView casts each element to TicketOrder.
	 */
	private List items;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list itself rather than a copy, so changes to it show once the adapter is
	 * refreshed.
	 */
	public PayProjectAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views looked up only when nothing is recycled; a
		// recycled row brings its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pay_left_project_tech, null);

			holder.projectHead = (RoundBitmapView) convertView.findViewById(R.id.item_pay_left_project_head);
			holder.projectName = (TextView) convertView.findViewById(R.id.item_pay_left_project_name);
			holder.projectDuring = (TextView) convertView.findViewById(R.id.item_pay_left_project_during);
			holder.techHead = (RoundBitmapView) convertView.findViewById(R.id.item_pay_left_tech_head);
			holder.techNo = (TextView) convertView.findViewById(R.id.item_pay_left_tech_no);
			holder.addClock = (TextView) convertView.findViewById(R.id.item_pay_left_add_clock);
			holder.projectPrice = (TextView) convertView.findViewById(R.id.item_pay_left_project_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TicketOrder item = (TicketOrder) items.get(position);

		// 项目
		holder.projectHead.displayImageWithProcessor(item.getProjectImageUrl() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 10);
		holder.projectName.setText(item.getProjectName());
		// Duration gets 分钟 appended, e.g. 60 becomes 60分钟.
		holder.projectDuring.setText(item.getDuration() + "分钟");

		// 技师
		holder.techHead.displayImage(item.getTechHeadUrl() + "?imageView2/1/w/160/h/160/q/100", R.drawable.head_default, true);
		// The technician number gets 号 appended, e.g. 8 becomes 8号.
		holder.techNo.setText(item.getTechNo() + "号");
		// A zero from getAddClock hides the extra-time label.
		if (item.getAddClock() == 0) {
			holder.addClock.setVisibility(View.GONE);
		} else {
			holder.addClock.setVisibility(View.VISIBLE);
			holder.addClock.setText("加钟:" + item.getAddClock());
		}
		// The price covers the base session plus each extra one, e.g. getAddClock 2 and price 30
		// gives (2+1)*30 = 90.
		holder.projectPrice.setText("￥" + CommonUtils.formatTwoDecimals((item.getAddClock() + 1) * item.getPrice()));

		return convertView;
	}

	/**
	 * View references for one row, filled once at inflation.
	 */
	class ViewHolder {

		public RoundBitmapView projectHead;
		public TextView projectName;
		public TextView projectDuring;

		public RoundBitmapView techHead;
		public TextView techNo;

		public TextView addClock;

		public TextView projectPrice;
	}

}
