/*
 * Shows technicians as square grid cells with an avatar and a number label, followed by one
 * trailing cell with an add icon. getView picks the cell kind by position: positions below the
 * list size read a TripDetail, and the final position draws the add cell. Each call inflates a new
 * view and a new holder, and the holder is not kept on the view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.TripDetail;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

public class TechGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw List; getView casts each element to TripDetail.
	 */
	private List technicians;
	private int cellSize;
	
	public TechGridAdapter(Context context, List technicians, int cellSize) {
		super();
		this.context = context;
		this.technicians = technicians;
		inflater = LayoutInflater.from(this.context);
		this.cellSize = cellSize;
	}
	
	// One extra cell at the end for the "add" button
	@Override
	public int getCount() {
		return technicians.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return technicians.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class TechGridHolder {
		public LinearLayout host;
		public RoundBitmapView head;
		public TextView tip;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The holder only groups the lookups for this one call; it is never set as a tag, so
		// nothing is reused across calls.
		TechGridHolder holder = new TechGridHolder();
		View view = inflater.inflate(R.layout.item_tech_grid, null);
		
		holder.host = (LinearLayout) view.findViewById(R.id.item_tech_grid_host);
		holder.head = (RoundBitmapView) view.findViewById(R.id.item_tech_grid_head);
		holder.tip = (TextView) view.findViewById(R.id.item_tech_grid_tip);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
		// The host layout, not just the avatar, is forced to a cellSize square.
		holder.host.setLayoutParams(params);
		
		// With 3 technicians, getCount is 4: positions 0 to 2 show technicians and position 3 is
		// the add cell.
		if (position < technicians.size()) {
			
			TripDetail info = (TripDetail) technicians.get(position);
			holder.head.displayImage(info.getAvatar() + "?imageView2/1/w/100/h/100/q/100", R.drawable.head_default, true);
			// The label is the technician number followed by a fixed suffix character.
			holder.tip.setText(info.getTechNo() + "号");
			
		} else {
			
			// The add icon is decoded from resources on every bind of the last cell.
			holder.head.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.view_icon_add));
			holder.tip.setText("添加技师");
			
		}
		
		return view;
		
	}

}
