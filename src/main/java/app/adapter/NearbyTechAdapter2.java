/*
 * Builds the nearby-technician list with one TripDetail per row, reusing rows through a
 * NearbyTechHolder tag. getView sets the avatar, name, shop, distance, price, discount, order
 * count and score, plus a horizontal strip of work pictures sized to fit four across the screen.
 * Whether a strip is expanded is kept in each TripDetail's open flag, so a recycled row restores
 * it. ExpandClickListener2 flips that flag on tap, and GalleryItemClickListener opens the tapped
 * picture. A shop id of "0" marks an unbound technician and switches off the location, price and
 * discount parts.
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

import app.helper.CommonUtils;
import app.model.TripDetail;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.HorizontalListView;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

/**
 * 描述:附近技师列表
 */
public class NearbyTechAdapter2 extends BaseAdapter {

    /**
     * Package-private so that GalleryItemClickListener can start activities with it.
     */
    Context context;
    /**
     * Package-private so that ExpandClickListener2 can check whether a row is the last one.
     */
    List items;

    private LayoutInflater inflater;

    public NearbyTechAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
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
        NearbyTechHolder holder;
        if (convertView == null) {
            holder = new NearbyTechHolder();
            convertView = inflater.inflate(R.layout.item_nearby_tech, null);

            holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_nearby_tech1_head);
            holder.name = (TextView) convertView.findViewById(R.id.item_nearby_tech1_name);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_nearby_tech1_shop_name);

            holder.onSite = (ImageView) convertView.findViewById(R.id.item_nearby_tech1_on_site);

            holder.priceHost = (LinearLayout) convertView.findViewById(R.id.item_nearby_tech1_price_host);
            holder.tuan = (ImageView) convertView.findViewById(R.id.item_nearby_tech1_tuan);
            holder.price = (TextView) convertView.findViewById(R.id.item_nearby_tech1_price);

            holder.star = (RatingBar) convertView.findViewById(R.id.item_nearby_tech1_star);
            holder.score = (TextView) convertView.findViewById(R.id.item_nearby_tech1_score);

            holder.vipHost = (LinearLayout) convertView.findViewById(R.id.item_nearby_tech1_vip_host);
            holder.vip = (TextView) convertView.findViewById(R.id.item_nearby_tech1_vip);

            holder.order = (TextView) convertView.findViewById(R.id.item_nearby_tech1_order);

            holder.distance = (TextView) convertView.findViewById(R.id.item_nearby_tech1_distance);

            holder.bottomSpace = convertView.findViewById(R.id.item_nearby_tech1_bottom_space);
            holder.show = (ImageView) convertView.findViewById(R.id.item_nearby_tech1_show);
            holder.showHost = (LinearLayout) convertView.findViewById(R.id.item_nearby_tech1_ll_show);
            holder.list = (HorizontalListView) convertView.findViewById(R.id.item_nearby_tech1_list);

            convertView.setTag(holder);  //绑定ViewHolder对象
        } else {
            holder = (NearbyTechHolder) convertView.getTag(); // 取出ViewHolder对象
        }


        TripDetail tech = (TripDetail) items.get(position);
        // The open state is restored from the item on every bind, since a recycled row may have
        // been expanded for another technician.
        if(tech.isOpen()){
            holder.list.setVisibility(View.VISIBLE);
            holder.show.setRotation(180);
        }
        else {
            holder.list.setVisibility(View.GONE);
            holder.show.setRotation(0);
        }

        holder.list.setOverScrollMode(HorizontalListView.OVER_SCROLL_NEVER);  //拉到边缘时不发生回弹

        //设置头像
        String picPartial = tech.getAvatar();
        // Asks for a 160 by 160 crop of the avatar.
        String picUrl = picPartial + "?imageView2/1/w/160/h/160/q/100"; //对图片进行裁剪
        holder.head.displayImageWithProcessor(picUrl, R.drawable.project_default, 15);
        //设置名称
        holder.name.setText(tech.getName());
        //设置门店
        String shopid = tech.getShopId();
        // A shop id of "0" means no bound shop; because "0".equals is used, a null id is treated
        // as bound rather than throwing.
        if ("0".equals(shopid)) {
            //未绑定门店
            holder.shopName.setText("(未绑定店铺)");
        } else {
            //设置门店名称
            String shopName = tech.getShopName();
            holder.shopName.setText("(" + shopName + ")");
        }
        //设置是否可上门
        int onSite = tech.getOnSite();
        // The on-site icon shows for the values 0 and 1 and is hidden for any other value.
        if ((onSite == 1) || (onSite == 0)) {
            holder.onSite.setVisibility(View.VISIBLE);
        } else {
            holder.onSite.setVisibility(View.GONE);
        }
        //设置与我的距离
        double longitude = tech.getLongitude();
        double latitude = tech.getLatitude();
        // Distance from App's current coordinates to the technician; both points are passed as
        // latitude first, then longitude.
        double distance = CommonUtils.greatCircleDistance(App.currentLatitude, App.currentLongitude, latitude, longitude); //单位为米
        distance /= 1000;  //得到单位为千米
        // The distance is raised to at least 0.1 km and printed with one decimal. For example,
        // 1234 m becomes 1.234 and shows "1.2km", while 40 m becomes 0.04, is raised to 0.1 and
        // shows "0.1km".
        if (distance < 0.1) {  //最小值为0.1公里
            distance = 0.1;
        }
        if ("0".equals(shopid)) {
            // For an unbound technician the computed distance is not shown; fixed text is shown
            // instead.
            holder.distance.setText("未知位置");
        } else {
            holder.distance.setText(String.format("%.1f", distance) + "km");
        }
        //设置团购标志
        int tuanCount = tech.getTuanCount();
        // A group-buy count of zero or less hides the badge.
        if (tuanCount <= 0) {
            holder.tuan.setVisibility(View.GONE);
        } else {
            holder.tuan.setVisibility(View.VISIBLE);
        }
        //设置起步价
        if (!"0".equals(shopid)) {  //shopid不为"0"即绑定了门店
            holder.priceHost.setVisibility(View.VISIBLE);
            String price = tech.getPrice();
            // A trailing ".0" is stripped, so "88.0" shows as "￥88", while "88.5" and "88.50" are
            // left as they are.
            if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            holder.price.setText("￥" + price);
        } else {
            holder.priceHost.setVisibility(View.GONE);
        }
        //设置接单数
        holder.order.setText(tech.getOrderCount() + "单");
        //设置折扣信息
        double discount = tech.getDiscount();
        // Hidden for a discount of 0, a discount of 1 or more, or an unbound shop. Otherwise
        // discount * 10 is shown, so 0.85 is formatted from 8.5.
        if (discount == 0 || discount >= 1 || "0".equals(shopid)) {
            holder.vipHost.setVisibility(View.GONE);
        } else {
            holder.vipHost.setVisibility(View.VISIBLE);
            holder.vip.setVisibility(View.VISIBLE);
            String dis = CommonUtils.formatTwoDecimals(discount * 10);
            // One trailing '0' character is dropped from the formatted text, so "8.50" becomes
            // "8.5" and "8.00" becomes "8.0".
            if (dis.endsWith("0")) {
                dis = dis.substring(0, dis.length() - 1);
            }
            holder.vip.setText(dis);
        }
        //设置星级和评分
        String avgScore = tech.getScore();
        // The score must be numeric text, or Float.parseFloat throws NumberFormatException; the
        // same text feeds both the stars and the label.
        holder.star.setRating(Float.parseFloat(avgScore));
        holder.score.setText(avgScore + "分");
        //设置展开收起(展示作品)
        String[] pics = tech.getPics();
        // With no pictures the expand control is hidden and the bottom spacer takes its place; the
        // array must not be null.
        if(pics.length == 0){
            holder.showHost.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.VISIBLE);
        }else {
            holder.showHost.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.GONE);
        }
        // A new listener on each bind carries this row's item, holder and position, so a recycled
        // holder never toggles a previous technician.
        holder.showHost.setOnClickListener(new ExpandClickListener2(this, tech, holder, position));

        //显示展开图片
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.getResources().getDisplayMetrics());
        // Side length of a thumbnail when four pictures share the width with five 10 dp gaps. With
        // App.screenWidth 1080 and 10 dp = 30 px, (1080 - 150) / 4 = 232.5, which the cast
        // truncates to 232.
        int height = (int) ((App.screenWidth - 5 * space) / 4.0f);
        PicGridAdapter gridAdapter = new PicGridAdapter(context, pics, height);
        holder.list.bindAdapter(gridAdapter);
        // The strip is one thumbnail plus a 10 dp gap above and below it in height: 232 + 60 = 292
        // in the example above.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height + 2 * space));
        holder.list.setLayoutParams(param);
        //设置图片点击监听
        holder.list.setOnItemClickListener(new GalleryItemClickListener(this, tech));
        return convertView;
    }

    /**
     * Cached views of one row, kept as the row's tag; each *Host layout wraps a group of views so
     * the group can be shown or hidden as one.
     */
    class NearbyTechHolder {

        public View rootView;

        //头像
        public RoundBitmapView head;
        //名称
        public TextView name;
        //绑定的门店名称
        public TextView shopName;
        //是否可上门服务
        public ImageView onSite;
        //是否有团购优惠
        public ImageView tuan;
        //价格
        public TextView price;
        public LinearLayout priceHost;
        //星级
        public RatingBar star;
        //评分
        public TextView score;
        //VIP折扣
        public TextView vip;
        public LinearLayout vipHost;
        //接单数量
        public TextView order;
        //与我的距离
        public TextView distance;
        //底部分隔用空白条
        public View bottomSpace;
        //展开作品图标
        public ImageView show;
        public LinearLayout showHost;
        //展开作品图片
        public HorizontalListView list;

    }
}
