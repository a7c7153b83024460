package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.MyGridView;
import com.torroren.customer.view.RoundBitmapView;

import app.model.RouteDetail;

import java.util.List;

/**
 * Shows each RouteDetail with a nested grid of its techs; mode picks which screen the grid's
 * extra cell serves.
 */
public class TechProjectAdapter extends BaseAdapter {
	
	Context context;
	private List items;
	private LayoutInflater inflater;
	
	/**
	 * Pixel width of one grid column, used both for setColumnWidth and for TechGridAdapter's
	 * cells.
	 */
	private int columnWidth;
	
	/**
	 * Read by TechProjectClickListener: 0 takes the branch using TechProjectFragment and
	 * TechInfoActivity, and any other value takes the one using ShopProjectFragment and
	 * ShopInfoActivity1.
	 */
	int mode;
	
	public TechProjectAdapter(Context context, List items, int columnWidth, int mode) {
		this.context = context;
		this.items = items;
		this.columnWidth = columnWidth;
		this.mode = mode;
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

	/**
	 * A new grid adapter and listener are built on every bind, so a recycled row never keeps the
	 * previous item's techs or position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_project_tech_select, null);
			holder.avatar = (RoundBitmapView) convertView
					.findViewById(R.id.item_project_tech_head);
			
			holder.tuanIcon = (ImageView) convertView
					.findViewById(R.id.item_project_tech_tuan);
			
			holder.name = (TextView) convertView
					.findViewById(R.id.item_project_tech_name);
			
			holder.techList = (MyGridView) convertView
					.findViewById(R.id.item_project_tech_list);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RouteDetail project = (RouteDetail) items.get(position);
		
		// The query suffix asks for a 160 by 160 cover image at quality 100, with project_default
		// as the placeholder.
		holder.avatar.displayImageWithProcessor(project.getCover() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 15);
		
		if(project.getPriceType() == 0) {
			holder.tuanIcon.setVisibility(View.GONE);
		} else {
			holder.tuanIcon.setVisibility(View.VISIBLE);
		}
		
		holder.name.setText(project.getTitle());
		
		List techs = project.getTechs();
		
		// Converts 10dp to pixels using the display density; density 2.0 gives 20, and 2.625 gives
		// 26.25, which the int casts below truncate to 26. The same value serves as both padding
		// and spacing.
		float gridSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10f, context.getResources().getDisplayMetrics());
		holder.techList.setNumColumns(4);
		holder.techList.setColumnWidth(columnWidth);
		// NO_STRETCH keeps each column at exactly columnWidth instead of spreading spare width
		// across the columns.
		holder.techList.setStretchMode(GridView.NO_STRETCH);
		holder.techList.setPadding((int) gridSpace, (int) gridSpace,
				(int) gridSpace, (int) gridSpace);
		
		holder.techList.setHorizontalSpacing((int) gridSpace);
		holder.techList.setVerticalSpacing((int) gridSpace);
		
		// The same techs list goes to both the grid adapter and the listener, so the listener's
		// items.size() check matches the grid's contents.
		TechGridAdapter techAdapter = new TechGridAdapter(context, techs, columnWidth);
		holder.techList.setAdapter(techAdapter);
		holder.techList
				.setOnItemClickListener(new TechProjectClickListener(this, techs, position));
		
		return convertView;
	}
	
	class ViewHolder {
		// 头像
		public RoundBitmapView avatar;
		
		// 团购标识
		public ImageView tuanIcon;
		public TextView name;
		public MyGridView techList;
	}
}
