/*
 * Binds RouteDetail items to selectable project rows. Each row shows a cover image, a group-buy
 * mark, the title, the price per duration, the store price, how many people have tried the
 * project, and a selected or unselected icon. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. Visibility and the selection icon are set in both branches on
 * each bind, so a recycled row never shows the previous item's state.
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
import com.torroren.customer.view.RoundBitmapView;

import app.model.RouteDetail;

import java.util.List;

public class ProjectSelectAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	public ProjectSelectAdapter(Context context, List items){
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
					R.layout.item_project_select, null);
			holder.avatar = (RoundBitmapView) convertView
					.findViewById(R.id.item_project_select_head);
			
			holder.tuanIcon = (ImageView) convertView
					.findViewById(R.id.item_project_select_tuan);
			
			holder.name = (TextView) convertView
					.findViewById(R.id.item_project_select_name);
			
			holder.price = (TextView) convertView
					.findViewById(R.id.item_project_select_price);
			
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.item_project_select_original_price);
			
			holder.experience = (TextView) convertView
					.findViewById(R.id.item_project_select_experience);
			
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.item_project_select_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RouteDetail project = (RouteDetail) items.get(position);
		
		// The query suffix on the cover address asks for a 160 by 160 image at quality 100;
		// project_default is the placeholder resource.
		holder.avatar.displayImageWithProcessor(project.getCover() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 10);
		
		// Price type 0 hides the group-buy mark and any other value shows it. The same test below
		// decides whether the store price appears, so the two always show or hide together.
		if(project.getPriceType() == 0) {
			holder.tuanIcon.setVisibility(View.GONE);
		} else {
			holder.tuanIcon.setVisibility(View.VISIBLE);
		}
		
		holder.name.setText(project.getTitle());
		
		// For example, price 98 and duration 60 give "￥98/60分钟", the price per number of minutes
		// of service.
		holder.price.setText("￥" + project.getPrice() + "/" + project.getDuration() + "分钟");
		
		if(project.getPriceType() == 0) {
			holder.originalPrice.setVisibility(View.GONE);
		} else {
			holder.originalPrice.setVisibility(View.VISIBLE);
			// The store price text is written only when the view is shown, so the text left in a
			// hidden view is never seen.
			holder.originalPrice.setText("门市价:￥" + project.getShopPrice() + "/" + project.getDuration() + "分钟");
		}
		
		holder.experience.setText("已有" + project.getExperienceCount() + "人体验过");
		
		// getEnabled decides the selection icon; both branches set an image so a recycled row
		// drops the old state.
		if(project.getEnabled()) {
			holder.selectedIcon.setImageResource(R.drawable.icon_selected);
		} else {
			holder.selectedIcon.setImageResource(R.drawable.icon_unselected);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		// 头像
		public RoundBitmapView avatar;
		
		// 团购标识
		public ImageView tuanIcon;
		public TextView name;
		public TextView price;
		public TextView originalPrice;
		public TextView experience;
		
		// 是否已选择
		public ImageView selectedIcon;
	}	
}
