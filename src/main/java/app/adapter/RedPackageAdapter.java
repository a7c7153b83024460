/*
 * Binds RecentSearch records to rows listing a received red packet's amount and claim time.
 * Inflated rows are reused through a ViewHolder stored in the view's tag. Each bind overwrites
 * both text views, so a recycled row shows only the current record.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torroren.customer.R;

import app.helper.CommonUtils;
import app.model.RecentSearch;

import java.util.List;

public class RedPackageAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	public RedPackageAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_red_package, null);
			holder.amount = (TextView) convertView
					.findViewById(R.id.item_red_package_amount);
			
			holder.date = (TextView) convertView
					.findViewById(R.id.item_red_package_date);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RecentSearch record = (RecentSearch) items.get(position);
		// The amount gets the yuan suffix, so an amount of 5 becomes "5元".
		holder.amount.setText(record.getAmount() + "元");
		// The record time is converted with Long.valueOf and turned into display text by
		// CommonUtils.formatDate, then placed after the claim-time label.
		holder.date.setText("领取时间: " + CommonUtils.formatDate(Long.valueOf(record.getTime())));
		return convertView;
	}
	
	class ViewHolder {
		// 金额
		public TextView amount;
		
		// 领取时间
		public TextView date;
		
	}	
}
