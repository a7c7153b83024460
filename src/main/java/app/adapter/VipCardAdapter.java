/*
 * Binds ClientInfo records into member-card rows that show shop name, remaining balance, address
 * and a recharge link. The card background is chosen by getStyle(). getView reuses views through a
 * VipCardHolder tag and fills each field on every bind. The recharge link is shown only for
 * rechargeable cards and opens the shop's member page through VipCardClickListener.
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

import app.model.ClientInfo;

import java.util.List;

public class VipCardAdapter extends BaseAdapter {

    /**
     * Elements are cast to ClientInfo. VipCardClickListener reads the list by position when
     * clicked.
     */
    List items;
    Context context;
    private LayoutInflater inflater;

    public VipCardAdapter(Context context, List items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VipCardHolder holder;
        if (convertView == null) {
            holder = new VipCardHolder();
            convertView = inflater.inflate(R.layout.item_my_vip_card, null);

            holder.imgHost = (LinearLayout) convertView.findViewById(R.id.item_my_vip_card_img_host);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_my_vip_card_shop_name);
            holder.left = (TextView) convertView.findViewById(R.id.item_my_vip_card_left);
            holder.recharge = (TextView) convertView.findViewById(R.id.item_my_vip_card_recharge);

            // setFlags replaces every paint flag, so anti-aliasing is turned back on right after.
            // This is done once at inflation because the paint stays with the recycled view.
            holder.recharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.recharge.getPaint().setAntiAlias(true);

            holder.address = (TextView) convertView.findViewById(R.id.item_my_vip_card_address);

            convertView.setTag(holder);
        } else {
            holder = (VipCardHolder) convertView.getTag();
        }
        ClientInfo info = (ClientInfo) items.get(position);
        // The recharge link is hidden when getRechargeable() is 0. Both branches set visibility so
        // that reused rows are reset.
        if (info.getRechargeable() == 0) {
            holder.recharge.setVisibility(View.GONE);
        } else {
            holder.recharge.setVisibility(View.VISIBLE);
        }
        holder.shopName.setText(info.getShopName());

        // The listener is attached even when the link is hidden, and it is rebuilt on each bind
        // with the current position.
        holder.recharge.setOnClickListener(new VipCardClickListener(this, position));

        // Appending "" turns whatever getBalance() returns into a String, so setText(int) is never
        // chosen as a resource id.
        holder.left.setText(info.getBalance() + "");
        holder.address.setText(info.getAddress());
        // Card background by level
        int style = info.getStyle();
        // Style 0, 1 and 2 map to bg_vip1, bg_vip2 and bg_vip3. Any other value leaves the
        // background unchanged, so a recycled row keeps whatever background it last had.
        if (style == 0) {
            holder.imgHost.setBackgroundResource(R.drawable.bg_vip1);
        } else if (style == 1) {
            holder.imgHost.setBackgroundResource(R.drawable.bg_vip2);
        } else if (style == 2) {
            holder.imgHost.setBackgroundResource(R.drawable.bg_vip3);
        }

        return convertView;
    }

    class VipCardHolder {
        public LinearLayout imgHost;
        public TextView shopName;
        public TextView left;
        public TextView address;
        public TextView recharge;
    }
}
