/*
 * Binds PlaceInfo records into expandable shop rows. Each row shows a logo, name, badges, price,
 * scores, member discount, order count and distance, plus a horizontal strip of getTechPics()
 * thumbnails. getView reuses recycled views through a NearbyShopHolder tag and resets every
 * visible state from the record. The expanded state lives in the PlaceInfo (isOpen/setOpen), so it
 * survives recycling: getView restores it and NearbyShopExpandListener flips it on tap. Thumbnail
 * taps go to NearbyShopItemClickListener, which maps the tapped position to a technician id.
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

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.HorizontalListView;
import com.torroren.customer.view.MyDoubleLineTextView;
import com.torroren.customer.view.RoundBitmapView;

import app.helper.CommonUtils;
import app.model.PlaceInfo;

import java.util.List;

public class NearbyShopAdapter extends BaseAdapter {

    /**
     * Read by position by the expand and item-click listeners in this package, so they see the
     * list as it is at click time.
     */
    List items;
    Context context;
    private LayoutInflater inflater;

    public NearbyShopAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        NearbyShopHolder holder;
        if (convertView == null) {
            holder = new NearbyShopHolder();
            // Inflating against the parent without attaching lets the row's layout parameters from
            // XML resolve against the list.
            convertView = inflater.inflate(R.layout.item_nearby_shop, parent, false);

            holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_nearby_shop1_head);
            holder.name = (MyDoubleLineTextView) convertView.findViewById(R.id.item_nearby_shop1_name);
            holder.tuan = (ImageView) convertView.findViewById(R.id.item_nearby_shop1_tuan);
            holder.onSite = (ImageView) convertView.findViewById(R.id.item_nearby_shop1_on_site);
            holder.price = (TextView) convertView.findViewById(R.id.item_nearby_shop1_price);
            holder.score = (TextView) convertView.findViewById(R.id.item_nearby_shop1_score);
            holder.vipHost = (LinearLayout) convertView.findViewById(R.id.item_nearby_shop1_vip_host);
            holder.vip = (TextView) convertView.findViewById(R.id.item_nearby_shop1_vip);
            holder.order = (TextView) convertView.findViewById(R.id.item_nearby_shop1_order);
            holder.distance = (TextView) convertView.findViewById(R.id.item_nearby_shop1_distance);
            holder.show = (ImageView) convertView.findViewById(R.id.item_nearby_shop1_show);
            holder.llShow = (LinearLayout) convertView.findViewById(R.id.item_nearby_shop1_ll_show);

            holder.list = (HorizontalListView) convertView.findViewById(R.id.item_nearby_shop1_list);

            convertView.setTag(holder);
        } else {
            holder = (NearbyShopHolder) convertView.getTag();
        }

        PlaceInfo info = (PlaceInfo) items.get(position);
        boolean isOpen = info.isOpen();
        // Expansion is restored from the model, not from the view, because a recycled view may
        // still carry another row's strip state. The arrow is turned 180 degrees while open.
        if (isOpen) {
            holder.list.setVisibility(View.VISIBLE);
            holder.show.setRotation(180);
        } else {
            holder.list.setVisibility(View.GONE);
            holder.show.setRotation(0);
        }
        int tuanCount = info.getGroupCount();
        // A zero or negative group count hides the group badge.
        if (tuanCount <= 0) {
            holder.tuan.setVisibility(View.GONE);
        } else {
            holder.tuan.setVisibility(View.VISIBLE);
        }
        if (info.getOnsiteProjectCount() > 0) {
            holder.onSite.setVisibility(View.VISIBLE);
        } else {
            holder.onSite.setVisibility(View.GONE);
        }

        // A new listener is built on each bind so that the info, holder and position it toggles
        // match the row being shown now.
        holder.llShow.setOnClickListener(new NearbyShopExpandListener(this, info, holder, position));
        String logo = info.getLogo() + "?imageView2/1/w/160/h/160/q/100";
        holder.head.displayImageWithProcessor(logo, R.drawable.project_default, 15);

        holder.name.setText(info.getName());
        holder.name.resetTextSize();

        // Drop a trailing ".0" from the price
        String price = info.getMinPrice();
        // For example, "88.0" shows as "￥88", while "88.50" is left unchanged.
        if (price.endsWith(".0")) {
            price = price.substring(0, price.length() - 2);
        }
        holder.price.setText("￥" + price);

        holder.score.setText("环境" + info.getEnv() + " / " + "服务" + info.getService());
        // Discount badge only for a rate strictly between 0 and 1
        double vipDiscount = info.getDiscount();
        // A rate of 0 or any rate of 1 or more hides the badge. For example, 0.85 shows the badge
        // and 1.0 hides it.
        if (vipDiscount == 0 || vipDiscount >= 1) {
            holder.vipHost.setVisibility(View.GONE);
        } else {
            holder.vipHost.setVisibility(View.VISIBLE);
            String discount = CommonUtils.formatTwoDecimals(vipDiscount * 10);
            // Only one trailing character is dropped. A formatted "8.50" becomes "8.5", and "9.00"
            // becomes "9.0".
            if (discount.endsWith("0")) {
                discount = discount.substring(0, discount.length() - 1);
            }
            holder.vip.setText(discount);
        }

        holder.order.setText(info.getOrderCount() + "单");

        // getDistance() is treated as metres and shown in km with a floor of 0.1. For example, 40
        // gives 0.04, which is raised to "0.1km", and 1234 gives "1.2km".
        double distanceKm = info.getDistance() / 1000.0;
        if (distanceKm < 0.1) {
            distanceKm = 0.1;
        }
        String distanceShow = String.format("%.1f", distanceKm);
        holder.distance.setText(distanceShow + "km");

        // Four thumbnails per row with five 10dp gaps
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // For example, a 1080px screen at density 3 makes margin 30px, so the width is (1080 -
        // 150) / 4 = 232.5, truncated to 232.
        int width = (int) ((App.screenWidth - 5 * margin) / 4);
        PicGridAdapter adapter = new PicGridAdapter(context, info.getTechPics(), width);
        holder.list.bindAdapter(adapter);
        // The strip height is one thumbnail width plus a margin above and below, for example 232 +
        // 60 = 292px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (width + margin * 2));
        holder.list.setLayoutParams(params);
        holder.list.setOnItemClickListener(new NearbyShopItemClickListener(this, info));

        return convertView;
    }

    /**
     * Per-row cache of child views. It is also handed to the expand listener, which toggles the
     * strip through it.
     */
    class NearbyShopHolder {
        public RoundBitmapView head;
        public MyDoubleLineTextView name;
        public ImageView onSite;
        public ImageView tuan;
        public TextView price;
        public TextView score;
        public LinearLayout vipHost;
        public TextView vip;
        public TextView order;
        public TextView distance;
        public LinearLayout llShow;
        public ImageView show;

        public HorizontalListView list;
    }
}
