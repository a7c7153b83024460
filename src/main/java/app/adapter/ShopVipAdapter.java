/*
 * Binds ClientInfo records into item_my_vip rows that show shop name, balance and address. Each
 * row has a recharge view whose tap opens the shop's member page through ShopVipClickListener.
 * getView reuses views through a ShopVipHolder tag and sets every field again on each bind, so no
 * stale text stays on a recycled row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torroren.customer.R;

import app.model.ClientInfo;

import java.util.List;

public class ShopVipAdapter extends BaseAdapter {

    /**
     * Elements are cast to ClientInfo. ShopVipClickListener reads the list again by position when
     * clicked.
     */
    List items;
    Context context;
    private LayoutInflater inflater;

    public ShopVipAdapter(Context context, List items) {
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
        ShopVipHolder holder;
        if (convertView == null) {
            holder = new ShopVipHolder();
            convertView = inflater.inflate(R.layout.item_my_vip, parent, false);

            holder.shopName = (TextView) convertView.findViewById(R.id.item_my_vip_shop_name);
            holder.money = (TextView) convertView.findViewById(R.id.item_my_vip_money);
            holder.address = (TextView) convertView.findViewById(R.id.item_my_vip_address);
            holder.recharge = (TextView) convertView.findViewById(R.id.item_my_vip_recharge);

            convertView.setTag(holder);
        } else {
            holder = (ShopVipHolder) convertView.getTag();
        }
        ClientInfo info = (ClientInfo) items.get(position);
        holder.shopName.setText(info.getShopName());
        holder.money.setText(info.getBalance());
        holder.address.setText(info.getAddress());

        // A new listener is attached on each bind so that it holds the position of the row now
        // shown.
        holder.recharge.setOnClickListener(new ShopVipClickListener(this, position));

        return convertView;
    }

    class ShopVipHolder {
        public TextView shopName;
        public TextView money;
        public TextView address;
        public TextView recharge;
    }
}
