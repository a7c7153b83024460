/*
 * Binds ShopInfo items as technician tiles showing an avatar, score, order count and technician
 * number. The caller passes itemSize, and each newly inflated tile's host layout is set to an
 * itemSize by itemSize square. Recycled tiles keep that size, since the holder pattern reuses the
 * view and only the content is bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import app.model.ShopInfo;

import java.util.List;

public class ShopTechAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	/**
	 * Side length in pixels of each square tile, fixed for the adapter's lifetime.
	 */
	private int itemSize;
	
	public ShopTechAdapter(Context context, List items, int itemSize){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		
		this.itemSize = itemSize;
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
					R.layout.item_shop_tech, null);
			holder.avatar = (RoundBitmapView) convertView
					.findViewById(R.id.item_shop_tech_head);
			
			holder.host = (LinearLayout) convertView
					.findViewById(R.id.item_shop_tech_host);
			// Set only at inflation, because recycled views already carry these params and every
			// tile shares one size.
			holder.host.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
			
			holder.score = (TextView) convertView
					.findViewById(R.id.item_shop_tech_score);
			
			holder.orderCount = (TextView) convertView
					.findViewById(R.id.item_shop_tech_order_count);
			
			holder.no = (TextView) convertView
					.findViewById(R.id.item_shop_tech_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ShopInfo shopInfo = (ShopInfo) items.get(position);
		// Requests a 160x160 crop; the image address comes from getAvatar.
		holder.avatar.displayImageWithProcessor(shopInfo.getAvatar() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 15);
		
		// The suffixes give, for example, score 4.8 as "4.8分", 120 orders as "120单" and technician
		// number 7 as "7号".
		holder.score.setText(shopInfo.getScore() + "分");
		
		holder.orderCount.setText(shopInfo.getOrderCount() + "单");
		
		holder.no.setText(shopInfo.getTechNo() + "号");
		
		return convertView;
	}
	
	class ViewHolder {
		// 头像
		public RoundBitmapView avatar;
		
		public LinearLayout host;
		
		public TextView score;
		public TextView orderCount;
		public TextView no;
		
	}	
}
