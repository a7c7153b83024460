/*
 * Binds RankedItem items as VIP card offers. Each row has a styled background, the recharge
 * amount, reward text, a discount, the shop name and an underlined buy link. The buy link gets a
 * new VipBuyClickListener on every bind carrying the row position. That listener reads items and
 * context from this adapter at click time, which is why both fields are package-private.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.R;

import app.helper.CommonUtils;
import app.model.RankedItem;

import java.util.List;

public class ShopVipAdapter2 extends BaseAdapter {
	
	Context context;
	List items;
	private LayoutInflater inflater;
	
	public ShopVipAdapter2(Context context, List items) {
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
					R.layout.item_shop_vip, null);
			holder.picHost = (LinearLayout) convertView
					.findViewById(R.id.item_shop_vip_pic_host);
			
			holder.recharge = (TextView) convertView
					.findViewById(R.id.item_shop_vip_recharge);
			
			holder.reward = (TextView) convertView
					.findViewById(R.id.item_shop_vip_reward);
			
			holder.discount = (TextView) convertView
					.findViewById(R.id.item_shop_vip_discount);
			
			holder.shopName = (TextView) convertView
					.findViewById(R.id.item_shop_vip_shop_name);
			
			holder.buy = (TextView) convertView
					.findViewById(R.id.item_shop_vip_buy);
			// setFlags replaces all paint flags with the underline flag, so anti-aliasing has to
			// be switched back on after it. Swapping these two lines would drop anti-aliasing.
			holder.buy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.buy.getPaint().setAntiAlias(true);//抗锯齿
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RankedItem vip = (RankedItem) items.get(position);
		
		int type = vip.getStyle();
		// Only styles 0, 1 and 2 set a background; any other style keeps the background of whatever
		// row used this view before.
		if(type == 0) {
			holder.picHost.setBackgroundResource(R.drawable.bg_vip1);
		} else if(type == 1){
			holder.picHost.setBackgroundResource(R.drawable.bg_vip2);
		} else if(type == 2){
			holder.picHost.setBackgroundResource(R.drawable.bg_vip3);
		}
		
		// For example, a charge price of 500 shows "充值500元".
		holder.recharge.setText("充值" + vip.getChargePrice() + "元");
		holder.reward.setText(vip.getReward());
		holder.shopName.setText(vip.getShopName());
		
		double discount = vip.getDiscount();
		// The discount is a fraction shown in tenths, e.g. 0.85 gives "8.5折".
		holder.discount.setText("元    (" + CommonUtils.formatOneDecimal(discount * 10) + "折)");
		
		// The item is looked up again from items at click time, so the listener follows whatever
		// the list holds at that index when tapped.
		holder.buy.setOnClickListener(new VipBuyClickListener(this, position));
		
		return convertView;
	}
	
	class ViewHolder {
		public LinearLayout picHost;
		
		public TextView recharge;
		public TextView reward;
		public TextView discount;
		public TextView shopName;
		
		public TextView buy;
	}
}
