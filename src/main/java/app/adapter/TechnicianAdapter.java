/*
 * Fills a grid of technician cells from TripSummary items, showing avatar, number and any added
 * clocks. It can append a plus cell after the last technician. maxCount caps the cell count, and
 * the plus cell counts against that cap. When showAdd is on, technicians with a start time of zero
 * also get an operate icon, drawn as change or delete by changeMode. Avatar tap listeners are
 * attached only when the adapter was built as clickable.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.DialClickListener;
import app.listener.TechInfoClickListener;
import app.model.TripSummary;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.ArrayList;

public class TechnicianAdapter extends BaseAdapter {

	private Context context;
	private int maxCount;
	private ArrayList items;
	private boolean showAdd = false; // 是否在末尾显示加号及删除/转接图标
	private boolean changeMode = false; // 操作图标为转接(true)或删除(false)
	/**
	 * Fixed at construction; only the four-argument constructor sets it.
	 */
	private boolean clickable = false; // 头像是否可点击

	public TechnicianAdapter(Context context, int max, ArrayList items) {
		this.context = context;
		this.maxCount = max;
		this.items = items;
	}

	public TechnicianAdapter(Context context, int max, ArrayList items, boolean clickable) {
		this.context = context;
		this.maxCount = max;
		this.items = items;
		this.clickable = clickable;
	}

	/**
	 * Keeps showAdd and changeMode, so the new list is drawn with the current modes.
	 */
	public void updateData(int max, ArrayList items) {
		this.maxCount = max;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, 3 items with showAdd and maxCount 4 give 4 cells, including the plus. With
		// maxCount 3, the plus cell is cut off.
		return items == null ? 0 : Math.min(maxCount, showAdd ? items.size() + 1 : items.size());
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
		TechnicianHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_item_item_order_list, parent, false);
			holder = new TechnicianHolder(view);
			view.setTag(holder);
		} else {
			holder = (TechnicianHolder) view.getTag();
		}
		// The position after the last item is the plus cell, only when showAdd is set and the grid
		// has room for it; it has no backing item.
		if (showAdd && position == items.size()) {

			holder.avatar.setImageResource(R.drawable.view_icon_add);
			// Clears any listener a recycled technician cell left behind, so the plus cell ignores
			// taps.
			holder.avatar.setOnClickListener(null);
			holder.avatar.setClickable(false);
			holder.numberText.setVisibility(View.GONE);
			holder.addClockText.setVisibility(View.GONE);
			holder.operateIcon.setVisibility(View.GONE);

		} else {

			if(clickable){
				
				// An avatar URL that is null, empty or the literal text null counts as missing.
				// The tap then goes to DialClickListener with a notice instead of
				// TechInfoClickListener.
				if(((TripSummary)items.get(position)).getAvatarUrl() != null && !((TripSummary)items.get(position)).getAvatarUrl().equals("")
						&&  !((TripSummary)items.get(position)).getAvatarUrl().equals("null")){
					holder.avatar.setOnClickListener(new TechInfoClickListener(context,((TripSummary)items.get(position)).getTechId()));
				}else{
					holder.avatar.setOnClickListener(new DialClickListener(context, "该技师不公开展示，无法查看其主页"));
				}

			}

			// Re-shows the number, which a recycled plus cell had hidden.
			holder.numberText.setVisibility(View.VISIBLE);
			holder.avatar.displayImage(((TripSummary) items.get(position)).getAvatarUrl() + "?imageMogr2/format/jpg/thumbnail/160x160/size-limit/30k!", R.drawable.head_default, true);
			holder.numberText.setText(((TripSummary) items.get(position)).getTechNo() + "号");
			// addClock is cast to int for the label. A value of zero hides the label altogether.
			if (((TripSummary) items.get(position)).getAddClock() == 0) {
				holder.addClockText.setVisibility(View.GONE);
			} else {
				holder.addClockText.setVisibility(View.VISIBLE);
				holder.addClockText.setText("加钟:" + (int) ((TripSummary) items.get(position)).getAddClock());
			}
			// The operate icon appears only while showAdd is on, and only for technicians whose
			// start time is zero.
			if (showAdd && ((TripSummary) items.get(position)).getStartTime() == 0) {
				holder.operateIcon.setVisibility(View.VISIBLE);
				if (changeMode) {
					holder.operateIcon.setImageResource(R.drawable.icon_change);
				} else {
					holder.operateIcon.setImageResource(R.drawable.icon_delete);
				}

			} else {
				holder.operateIcon.setVisibility(View.GONE);
			}
		}

		return view;
	}

	/********************************* get / set **********************************/

	public void setAddModes(boolean showAdd, boolean changeMode) {
		// Toggling showAdd also changes getCount, so the redraw adds or removes the plus cell.
		this.showAdd = showAdd;
		this.changeMode = changeMode;
		notifyDataSetChanged();
	}

	/********************************* Holder **********************************/

	class TechnicianHolder {

		/**
		 * Holds the four views of a cell, looked up once per inflated view.
		 */
		RoundBitmapView avatar;
		TextView numberText;
		TextView addClockText;
		ImageView operateIcon;

		public TechnicianHolder(View v) {
			avatar = (RoundBitmapView) v.findViewById(R.id.item_item_item_order_list_technicain_image);
			numberText = (TextView) v.findViewById(R.id.item_item_item_order_list_technicain_number);
			addClockText = (TextView) v.findViewById(R.id.item_item_item_order_list_technicain_add_clock);
			operateIcon = (ImageView) v.findViewById(R.id.item_item_item_order_list_technicain_operate);
		}

	}

}
