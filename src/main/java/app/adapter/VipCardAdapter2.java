/*
 * Binds ProductItem items as VIP card rows, each with a header background chosen by style, the
 * recharge amount, reward text and a discount. Rows are inflated once and reused through a
 * ViewHolder stored in the view's tag. Every bind sets all four views, so a recycled row never
 * keeps another card's header or text. Unlike ShopVipAdapter2, it has no buy link or shop name and
 * keeps its context and list private.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.R;

import app.helper.CommonUtils;
import app.model.ProductItem;

import java.util.List;

public class VipCardAdapter2 extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	public VipCardAdapter2(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_shop_vip_card, null);
			
			holder.host = (LinearLayout) convertView
					.findViewById(R.id.item_shop_vip_card_host);
			
			holder.recharge = (TextView) convertView
					.findViewById(R.id.item_shop_vip_card_recharge);

			holder.reward = (TextView) convertView
					.findViewById(R.id.item_shop_vip_card_reward);

			holder.discount = (TextView) convertView
					.findViewById(R.id.item_shop_vip_card_discount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductItem vip = (ProductItem) items.get(position);

		// The style picks the header: 0 and 1 have their own, every other value gets the third, so
		// each bind sets one.
		int type = vip.getStyle();
		if (type == 0) {
			holder.host.setBackgroundResource(R.drawable.icon_vip1_head);
		} else if (type == 1) {
			holder.host.setBackgroundResource(R.drawable.icon_vip2_head);
		} else {
			holder.host.setBackgroundResource(R.drawable.icon_vip3_head);
		}
		
		// For example, a charge price of 1000 shows "充值1000元"; the reward text is shown as given.
		holder.recharge.setText("充值" + vip.getChargePrice() + "元");
		holder.reward.setText(vip.getReward());

		// The discount is a fraction shown in tenths, e.g. 0.9 gives "9.0折" if formatOneDecimal
		// keeps one decimal.
		double discount = vip.getDiscount();
		holder.discount.setText("元    ("
				+ CommonUtils.formatOneDecimal(discount * 10) + "折)");
		
		return convertView;
	}

	class ViewHolder {
		/**
		 * Layout whose background is the card's header image.
		 */
		public LinearLayout host;

		public TextView recharge;
		public TextView reward;
		public TextView discount;
	}
}
