/*
 * Binds a list of PlaceInfo shops to list rows and reuses inflated rows through ShopViewHolder.
 * Each bind restores the row's expanded state from the shop and fills the badges, price, scores,
 * discount and distance. It also builds a horizontal strip of technician pictures sized so that
 * four fit across the screen. A new ExpandClickListener and NearbyItemClickListener are attached
 * on every bind, so they hold the current shop and position rather than those of the row's earlier
 * use. Both listeners reach back into this adapter's package-visible context and shops.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.CommonUtils;
import app.model.PlaceInfo;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.HorizontalListView;
import com.torroren.customer.view.MyDoubleLineTextView;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

/**
 * 附近的店铺列表适配器
 * 
 */
public class NearbyShopAdapter2 extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can start activities and compare against the list
	 * size.
	 */
	Context context;
	/**
	 * Untyped list; its elements are cast to PlaceInfo in getView.
	 */
	List shops;
	private LayoutInflater inflater;

	public NearbyShopAdapter2(Context context, List shops) {
		this.context = context;
		this.shops = shops;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ShopViewHolder holder;
		// A null view means there is no row to recycle; otherwise the holder stored in the tag
		// already points at every child, so no lookups are repeated.
		if (view == null) {
			holder = new ShopViewHolder();
			view = inflater.inflate(R.layout.item_nearby_shop, parent, false);
			holder.headImage = (RoundBitmapView) view.findViewById(R.id.item_nearby_shop1_head);
			holder.nameText = (MyDoubleLineTextView) view.findViewById(R.id.item_nearby_shop1_name);
			holder.tuanIcon = (ImageView) view.findViewById(R.id.item_nearby_shop1_tuan); // 团购券
			holder.onSiteIcon = (ImageView) view.findViewById(R.id.item_nearby_shop1_on_site); // 现场
			holder.priceText = (TextView) view.findViewById(R.id.item_nearby_shop1_price); // 价格
			holder.scoreText = (TextView) view.findViewById(R.id.item_nearby_shop1_score); // 评分
			holder.vipText = (TextView) view.findViewById(R.id.item_nearby_shop1_vip); // VIP折扣
			holder.vipHost = (LinearLayout) view.findViewById(R.id.item_nearby_shop1_vip_host); // VIP折扣
			holder.orderText = (TextView) view.findViewById(R.id.item_nearby_shop1_order); // 接单数
			holder.distanceText = (TextView) view.findViewById(R.id.item_nearby_shop1_distance); // 距离
			holder.showArrow = (ImageView) view.findViewById(R.id.item_nearby_shop1_show); // 显示技师
			holder.showLayout = (LinearLayout) view.findViewById(R.id.item_nearby_shop1_ll_show); // 显示技师
			holder.techList = (HorizontalListView) view.findViewById(R.id.item_nearby_shop1_list);
			view.setTag(holder);
		} else {
			holder = (ShopViewHolder) view.getTag();
		}
		final PlaceInfo shop = (PlaceInfo) shops.get(position);
		// The open flag lives on the shop rather than on the row, so a recycled row is reset to
		// the state of the shop it now shows.
		if (shop.isOpen()) {
			holder.techList.setVisibility(View.VISIBLE);
			holder.showArrow.setRotation(180);
		} else {
			holder.techList.setVisibility(View.GONE);
			holder.showArrow.setRotation(0);
		}
		//Visitors是否大于0
		if (shop.getGroupCount() > 0) {
			holder.tuanIcon.setVisibility(View.VISIBLE);
		} else {
			holder.tuanIcon.setVisibility(View.GONE);
		}
		//ReviewCount是否大于0
		if (shop.getOnsiteProjectCount() > 0) {
			holder.onSiteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.onSiteIcon.setVisibility(View.GONE);
		}
		holder.showLayout.setOnClickListener(new ExpandClickListener(this, shop, holder, position));
		// The image URL is formed from getLogo() plus a request for a 160x160 image at quality
		// 100.
		holder.headImage.displayImageWithProcessor(shop.getLogo() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 10);
		
		holder.nameText.setText(shop.getName());
		holder.nameText.resetTextSize();
		//价格去掉尾部.0 getMinPrice
		String freePriceStr = shop.getMinPrice();
		// Only a literal ".0" suffix is dropped: "88.0" becomes "88", while "88.5" and "88.05" are
		// left as they are.
		if (freePriceStr.endsWith(".0")) {
			freePriceStr = freePriceStr.substring(0, freePriceStr.length() - 2);
		}
		holder.priceText.setText("￥" + freePriceStr);
		holder.scoreText.setText("环境" + shop.getEnv() + " / 服务" + shop.getService());
		//VIP折扣 getDiscount
		double discount = shop.getDiscount();
		// The discount row appears only for a non-zero value below 1 and shows it scaled by ten,
		// so 0.85 becomes 8.5. If the formatted text ends in "0", such as "8.50", that one
		// character is removed to give "8.5".
		if (discount != 0 && !(discount >= 1)) {
			holder.vipHost.setVisibility(View.VISIBLE);
			String discountText = CommonUtils.formatTwoDecimals(discount * 10);
			if (discountText.endsWith("0")) {
				discountText = discountText.substring(0, discountText.length() - 1);
			}
			holder.vipText.setText(discountText);
		} else {
			holder.vipHost.setVisibility(View.GONE);
		}
		//接单数 getOrderCount
		holder.orderText.setText(shop.getOrderCount() + "单");
		//距离 getLatitude / getLongitude
		double longitude = shop.getLongitude();
		double latitude = shop.getLatitude();
		// The second pair of arguments is passed as (getLatitude, getLongitude) in that order. The
		// result is converted from metres to kilometres and is shown as at least 0.1 km.
		double distance = CommonUtils.greatCircleDistance(App.currentLatitude, App.currentLongitude, latitude, longitude) / 1000;
		if (distance < 0.1) {
			distance = 0.1;
		}
		//double转换String
		holder.distanceText.setText(String.format("%.1f", distance) + "km");
		//10dp对应的像素值
		float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		// Four items share the screen width after five 10dp gaps. On a 1080px screen at density 3
		// the margin is 30px, so each item is (1080 - 150) / 4 = 232px.
		int itemLength = (int) ((App.screenWidth - margin * 5) / 4); //子选项长度
		PicGridAdapter gridAdapter = new PicGridAdapter(context, shop.getTechPics(), itemLength);
		holder.techList.bindAdapter(gridAdapter);
		// The strip's height is one item plus a margin above and below: 232 + 60 = 292px in the
		// same example.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemLength + margin * 2)); 
		holder.techList.setLayoutParams(params);
		// A new listener on each bind keeps tapped positions tied to this shop's getTechIds().
		holder.techList.setOnItemClickListener(new NearbyItemClickListener(this, shop));
		return view;
	}

	/**
	 * Caches the child views of one row. It is stored in the row's tag and also handed to
	 * ExpandClickListener, which changes techList and showArrow directly.
	 */
	class ShopViewHolder {
		public RoundBitmapView headImage;
		public MyDoubleLineTextView nameText; // 店名
		public ImageView tuanIcon; // 团购券
		public ImageView onSiteIcon; // 能否到店消费
		public TextView priceText; // 价格
		public TextView scoreText; // 评分
		public TextView vipText; // VIP折扣
		public LinearLayout vipHost; // VIP折扣父布局
		public TextView orderText; // 接单量 
		public TextView distanceText; // 距离
		public LinearLayout showLayout; // 显示父布局
		public ImageView showArrow; // 显示箭头
		public HorizontalListView techList; // 技师列表
	}


}
