/*
 * Starts the VIP card purchase screen for the row at position. It looks the item up in the
 * adapter's list at click time and passes its charge id as "card_id" and its style as "index".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.VipCardBuyActivity;

import app.model.RankedItem;

class VipBuyClickListener implements View.OnClickListener {

	final ShopVipAdapter2 adapter;
	private final int position;

	VipBuyClickListener(ShopVipAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		RankedItem vip = (RankedItem) adapter.items.get(position);
		
		Intent intent = new Intent(adapter.context, VipCardBuyActivity.class);
		intent.putExtra("card_id", vip.getChargeId());
		intent.putExtra("index", vip.getStyle());
		adapter.context.startActivity(intent);
	}

}
