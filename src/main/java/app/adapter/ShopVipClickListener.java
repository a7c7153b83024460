/*
 * Opens ShopVipActivity for a tapped row. It reads the ClientInfo at the stored position from the
 * adapter's list only at click time and sends its getShopId() as the "shop_id" extra.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.ShopVipActivity;

import app.model.ClientInfo;

class ShopVipClickListener implements View.OnClickListener {

    final ShopVipAdapter adapter;
    private final int position;

    ShopVipClickListener(ShopVipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShopVipActivity.class);
        ClientInfo info = (ClientInfo) adapter.items.get(position);
        intent.putExtra("shop_id", info.getShopId());
        adapter.context.startActivity(intent);
    }
}
