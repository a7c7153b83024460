/*
 * Backs a list of member rows, each with a name, a phone number and a transfer button. Each row is
 * inflated from item_rights_member once and then reused via a ViewHolder kept in the view's tag.
 * Items are held in a raw List whose size sets the row count; getItem returns the element and
 * getItemId its position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torroren.customer.R;

import java.util.List;

public class RightsMemberAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	public RightsMemberAdapter(Context context, List items){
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
					R.layout.item_rights_member, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_rights_member_name);
			holder.phone = (TextView) convertView
					.findViewById(R.id.item_rights_member_phone);
			// Cached with the text views so a recycled row can reach its button without another
			// lookup.
			holder.transferButton = (Button) convertView
					.findViewById(R.id.item_rights_member_transfer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.name.setText("");
		holder.phone.setText("");
		return convertView;
	}
	
	class ViewHolder {
		// 姓名
		public TextView name;
		
		// 电话
		public TextView phone;
		
		// 转移会员
		public Button transferButton;
		
	}	
}
