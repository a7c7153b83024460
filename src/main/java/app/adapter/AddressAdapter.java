/*
 * Binds a list of address records to rows of a list widget. Each row shows a contact line, a
 * region line, a street line and a mark for the default address. getView inflates a row only when
 * no recycled view is passed in, and caches the row's child views in a ViewHolder stored as the
 * view's tag. It then fills every field from the item at that position on each call. getItemId
 * returns the position itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.customer.R;

import app.model.UserProfile2;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Raw list; getView casts each element to UserProfile2, so any other element type throws
	 * ClassCastException when its row is bound.
	 */
	private List items;
	private LayoutInflater inflater;
	
	public AddressAdapter(Context context, List items){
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
					R.layout.item_select_address, null);
			holder.manInfo = (TextView) convertView
					.findViewById(R.id.item_select_address_man_info);
			holder.area = (TextView) convertView
					.findViewById(R.id.item_select_address_area);
			holder.detail = (TextView) convertView
					.findViewById(R.id.item_select_address_detail);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.item_select_address_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		UserProfile2 address = (UserProfile2) items.get(position);
		// Gender 1 gives the title for a man ("先生"); every other value, such as 0 or 2, gives the
		// title for a woman ("女士"). The contact line then reads name, title and phone, separated
		// by two spaces.
		String sex = "";
		if(address.getGender() == 1) {
			sex = "先生";
		} else {
			sex = "女士";
		}
		holder.manInfo.setText(address.getName() + "  " + sex + "  " + address.getPhone());
		holder.area.setText(address.getProvince() + "  " + address.getCity() + "  " + address.getDistrict());
		// Street and door number are joined with no separator between them.
		holder.detail.setText(address.getStreet() + address.getDoorNo());
		
		// Only a default address (1) shows the selected mark; both branches set visibility so recycled rows
		// stay correct.
		if(address.getIsDefault() == 1) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views so that binding a recycled row skips findViewById.
	 */
	class ViewHolder {
		public TextView manInfo;
		
		public TextView area;
		public TextView detail;
		
		public ImageView selectedIcon;
		
	}	
}
