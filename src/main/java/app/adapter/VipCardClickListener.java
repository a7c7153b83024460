/*
 * Serves the recharge links of VipCardAdapter rows. The ClientInfo is looked up by the position
 * captured at bind time, only when the link is tapped, so the record sent is whatever occupies
 * that index at click time.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.ShopVipActivity;

import app.model.ClientInfo;

/**
 * Opens ShopVipActivity with the shop id of the tapped card sent as "shop_id".
 */
class VipCardClickListener implements View.OnClickListener {

    final VipCardAdapter adapter;
    private final int position;

    VipCardClickListener(VipCardAdapter adapter, int position) {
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
