/*
 * Binds TripDetail records into expandable technician rows. Each row shows an avatar, name and
 * shop, badges, price, order count, member discount, a star rating with its score, distance and a
 * horizontal strip of getPics() thumbnails. As in the shop list, getView reuses views through a
 * NearbyTechHolder tag and resets each state on every bind. The expanded flag lives in the
 * TripDetail, so NearbyTechExpandListener flips it and getView restores it. A row without pictures
 * hides its expand control and shows a bottom placeholder, and a thumbnail tap opens the gallery
 * through NearbyTechGalleryClickListener.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.HorizontalListView;
import com.torroren.customer.view.RoundBitmapView;

import app.helper.CommonUtils;
import app.model.TripDetail;

import java.util.List;

public class NearbyTechAdapter extends BaseAdapter {

    /**
     * Read by position by the expand and gallery listeners in this package when they are clicked.
     */
    List items;
    Context context;
    private LayoutInflater inflater;

    public NearbyTechAdapter(Context context, List items) {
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
        NearbyTechHolder holder;
        if (convertView == null) {
            holder = new NearbyTechHolder();
            convertView = inflater.inflate(R.layout.item_nearby_tech, null);

            holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_nearby_tech1_head);
            holder.name = (TextView) convertView.findViewById(R.id.item_nearby_tech1_name);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_nearby_tech1_shop_name);
            holder.onSite = (ImageView) convertView.findViewById(R.id.item_nearby_tech1_on_site);
            holder.tuan = (ImageView) convertView.findViewById(R.id.item_nearby_tech1_tuan);
            holder.price = (TextView) convertView.findViewById(R.id.item_nearby_tech1_price);
            holder.star = (RatingBar) convertView.findViewById(R.id.item_nearby_tech1_star);
            holder.score = (TextView) convertView.findViewById(R.id.item_nearby_tech1_score);
            holder.vip = (TextView) convertView.findViewById(R.id.item_nearby_tech1_vip);
            holder.vipHost = (LinearLayout) convertView.findViewById(R.id.item_nearby_tech1_vip_host);
            holder.order = (TextView) convertView.findViewById(R.id.item_nearby_tech1_order);
            holder.distance = (TextView) convertView.findViewById(R.id.item_nearby_tech1_distance);
            holder.placeholder = convertView.findViewById(R.id.item_nearby_tech1_bottom_space);
            holder.show = (ImageView) convertView.findViewById(R.id.item_nearby_tech1_show);
            holder.llShow = (LinearLayout) convertView.findViewById(R.id.item_nearby_tech1_ll_show);

            holder.list = (HorizontalListView) convertView.findViewById(R.id.item_nearby_tech1_list);

            convertView.setTag(holder);
        } else {
            holder = (NearbyTechHolder) convertView.getTag();
        }
        TripDetail info = (TripDetail) items.get(position);
        boolean isOpen = info.isOpen();
        // The open state comes from the TripDetail, because a recycled view may still show another
        // row's strip.
        if (isOpen) {
            holder.list.setVisibility(View.VISIBLE);
            holder.show.setRotation(180);
        } else {
            holder.list.setVisibility(View.GONE);
            holder.show.setRotation(0);
        }
        // Overscroll effects are turned off on the horizontal strip at every bind.
        holder.list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        String logo = info.getAvatar() + "?imageView2/1/w/160/h/160/q/100";
        holder.head.displayImageWithProcessor(logo, R.drawable.project_default, 15);
        holder.name.setText(info.getName());
        holder.shopName.setText("(" + info.getShopName() + ")");

        int siteCount = info.getOnSite();
        // The on-site badge shows for a value of 0 or 1 and is hidden for anything else, the same
        // rule CiCardAdapter uses.
        if (siteCount == 0 || siteCount == 1) {
            holder.onSite.setVisibility(View.VISIBLE);
        } else {
            holder.onSite.setVisibility(View.GONE);
        }

        // getDistance() is treated as metres and shown in km with a floor of 0.1. For example, 40
        // shows "0.1km" and 2560 shows "2.6km".
        double distanceKm = info.getDistance() / 1000.0;
        if (distanceKm < 0.1) {
            distanceKm = 0.1;
        }
        String distanceShow = String.format("%.1f", distanceKm);
        holder.distance.setText(distanceShow + "km");

        int tuanCount = info.getTuanCount();
        // A zero or negative count hides the group badge.
        if (tuanCount <= 0) {
            holder.tuan.setVisibility(View.GONE);
        } else {
            holder.tuan.setVisibility(View.VISIBLE);
        }
        // Drop a trailing ".0" from the price
        String price = info.getPrice();
        // For example, "120.0" shows as "￥120", while "120.5" is unchanged.
        if (price.endsWith(".0")) {
            price = price.substring(0, price.length() - 2);
        }
        holder.price.setText("￥" + price);

        holder.order.setText(info.getOrderCount() + "单");
        // Discount badge only for a rate strictly between 0 and 1
        double vipDiscount = info.getDiscount();
        // A rate of 0 or any rate of 1 or more hides the badge. For example, 0.9 gives 9.0 and
        // then the text is trimmed as below.
        if (vipDiscount == 0 || vipDiscount >= 1) {
            holder.vipHost.setVisibility(View.GONE);
        } else {
            holder.vipHost.setVisibility(View.VISIBLE);
            String discount = CommonUtils.formatTwoDecimals(vipDiscount * 10);
            // Only one trailing "0" is removed, so "9.00" shows "9.0" and "8.50" shows "8.5".
            if (discount.endsWith("0")) {
                discount = discount.substring(0, discount.length() - 1);
            }
            holder.vip.setText(discount);
        }

        // getScore() must parse as a float, or this throws NumberFormatException. The same text is
        // also shown as the score.
        holder.star.setRating(Float.parseFloat(info.getScore()));
        // For example, a score of "4.5" fills 4.5 stars and displays "4.5分".
        holder.score.setText(info.getScore() + "分");

        String[] photos = info.getPics();
        // getPics() must not be null here. An empty array hides the expand control, so an empty
        // strip cannot be opened, and shows the placeholder view instead.
        if (photos.length == 0) {
            holder.llShow.setVisibility(View.GONE);
            holder.placeholder.setVisibility(View.VISIBLE);
        } else {
            holder.llShow.setVisibility(View.VISIBLE);
            holder.placeholder.setVisibility(View.GONE);
        }
        // Rebuilt on each bind so it toggles this row's TripDetail and holder.
        holder.llShow.setOnClickListener(new NearbyTechExpandListener(this, info, holder, position));
        // Four thumbnails per row with five 10dp gaps
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // For example, a 720px screen at density 2 makes margin 20px, so the width is (720 - 100)
        // / 4 = 155.
        int width = (int) ((App.screenWidth - 5 * margin) / 4);
        // The gallery listener sends this same getPics() array, so a thumbnail's position is also
        // its index in the gallery.
        PicGridAdapter adapter = new PicGridAdapter(context, info.getPics(), width);
        holder.list.bindAdapter(adapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (width + margin * 2));
        holder.list.setLayoutParams(params);
        holder.list.setOnItemClickListener(new NearbyTechGalleryClickListener(this, info));

        return convertView;
    }

    /**
     * Per-row cache of child views, shared with the expand listener so it can toggle this row's
     * strip.
     */
    class NearbyTechHolder {
        public View root;
        public RoundBitmapView head;
        public TextView name;
        public TextView shopName;
        public ImageView onSite;
        public ImageView tuan;
        public TextView price;
        public RatingBar star;
        public TextView score;
        public LinearLayout vipHost;
        public TextView vip;
        public TextView order;
        public TextView distance;
        public View placeholder;
        public LinearLayout llShow;
        public ImageView show;

        public HorizontalListView list;
    }
}
