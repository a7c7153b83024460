/*
 * Binds a list of TripDetail technicians to rows showing avatar, selection mark, name, number,
 * order count, score with stars, and an expandable horizontal strip of pictures. Rows are recycled
 * through a holder stored as the view's tag. Each bind attaches a new TechItemClickListener and
 * PicItemClickListener, which read the package-private context and technicians fields. The
 * TripDetail open flag carries the expanded state across recycling.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.helper.ActivityHelper;
import app.model.TripDetail;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

public class TechSelectAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Package-private so the click listeners in this package can start activities with it.
	 */
	Context context;
	/**
	 * Raw List of TripDetail; TechItemClickListener reads its size to detect the last row.
	 */
	List technicians;
	
	public TechSelectAdapter(Context context, List technicians) {
		super();
		this.context = context;
		this.technicians = technicians;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return technicians.size();
	}

	@Override
	public Object getItem(int position) {
		return technicians.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Built once per inflated row so findViewById runs only when a new row is created.
	 */
	class TechSelectHolder {
		public RoundBitmapView head;
		public ImageView checked;
		public TextView name; 
		public TextView no; 
		public TextView orderCount;
		public RatingBar star;
		public TextView score;
		public View bottomSpace;
		public LinearLayout llShow;
		public ImageView show;
		public HorizontalScrollView picHost;
		public GridView pics;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TechSelectHolder holder;
		
		if (convertView == null) {
			
			holder = new TechSelectHolder();
			// Passing the parent with false applies the XML root's layout params without attaching
			// the view; the list attaches it.
			convertView = inflater.inflate(R.layout.item_technician_select, parent, false);
			
			holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_tech_select_head);
			holder.checked = (ImageView)convertView.findViewById(R.id.item_tech_select_checked);
			holder.name = (TextView) convertView.findViewById(R.id.item_tech_select_name);
			holder.no = (TextView) convertView.findViewById(R.id.item_tech_select_no);
			holder.orderCount = (TextView) convertView.findViewById(R.id.item_tech_select_orderCount);
			holder.star = (RatingBar) convertView.findViewById(R.id.item_tech_select_star);
			holder.score = (TextView) convertView.findViewById(R.id.item_tech_select_score);
			holder.bottomSpace = convertView.findViewById(R.id.item_tech_select_bottom_space);
			holder.llShow = (LinearLayout) convertView.findViewById(R.id.item_tech_select_ll_show);
			holder.show = (ImageView) convertView.findViewById(R.id.item_tech_select_show);
			holder.picHost = (HorizontalScrollView) convertView.findViewById(R.id.item_tech_select_pic_host);
			holder.pics = (GridView) convertView.findViewById(R.id.item_tech_select_pics);
			
			convertView.setTag(holder);
			
		} else {
			
			// For a recycled row every field below is set again for the new technician, and each
			// if has both branches, so no stale value from the previous row remains.
			holder = (TechSelectHolder) convertView.getTag();
			
		}

		final TripDetail tech = (TripDetail) technicians.get(position);
		
		// isOpen decides whether the picture strip starts expanded. The arrow rotated 180
		// degrees marks the open state.
		if (tech.isOpen()) {
			
			holder.show.setRotation(180);
			holder.picHost.setVisibility(View.VISIBLE);
			
		} else {
			
			holder.show.setRotation(0);
			holder.picHost.setVisibility(View.GONE);
			
		}
		
		// The selected flag is only read here; nothing in this adapter changes it.
		if (tech.isSelected()) {
			
			holder.checked.setImageResource(R.drawable.icon_selected);
			
		} else {
			
			holder.checked.setImageResource(R.drawable.icon_unselected);
			
		}
		
		holder.head.displayImageWithProcessor(tech.getAvatar() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 15);
		holder.name.setText(tech.getName());
		holder.no.setText("(" + tech.getTechNo() + "号)");
		holder.orderCount.setText((tech.getOrderCount()) + "单");
		holder.score.setText(tech.getScore() + "分");
		// getScore must hold a numeric string such as "4.5". Float.parseFloat throws on anything
		// else, including null.
		holder.star.setRating(Float.parseFloat(tech.getScore()));
		
		// getPics holds picture URLs. With none, the expand toggle is hidden and a spacer
		// takes its place at the bottom of the row.
		final int length = tech.getPics().length;
		// With three pictures the toggle shows and the spacer hides; with zero the reverse.
		if (length <= 0) {
			holder.bottomSpace.setVisibility(View.VISIBLE);
			holder.llShow.setVisibility(View.GONE);
		} else {
			holder.bottomSpace.setVisibility(View.GONE);
			holder.llShow.setVisibility(View.VISIBLE);
		}
		
		// A new listener is made on each bind because a recycled row's holder now belongs to a
		// different technician and position.
		holder.llShow.setOnClickListener(new TechItemClickListener(this, tech, holder, position));
		
		// Called on every bind, recycled rows included, with this technician's picture array and
		// count.
		ActivityHelper.setupGridWithAdapter(context, holder.pics, 4, length, tech.getPics());
		// The listener carries this technician so a tap opens the gallery with its pictures.
		holder.pics.setOnItemClickListener(new PicItemClickListener(this, tech));
		
		return convertView;
		
	}

}
