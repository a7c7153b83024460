/*
 * Handles taps on a shop row's expand control. It flips the open flag stored on the shop, so a
 * recycled row can restore that state, and toggles the technician strip and the arrow rotation to
 * match the strip's current visibility. A tap on the last row also posts EventMessage(1) on the
 * default EventBus.
 */
package app.adapter;

import android.view.View;

import app.model.EventMessage;
import app.model.PlaceInfo;

import de.greenrobot.event.EventBus;

class ExpandClickListener implements View.OnClickListener {
    final NearbyShopAdapter2 adapter;
    private final PlaceInfo shop;
    private final NearbyShopAdapter2.ShopViewHolder holder;
    private final int position;

    ExpandClickListener(NearbyShopAdapter2 adapter, PlaceInfo shop, NearbyShopAdapter2.ShopViewHolder holder, int position) {
        this.adapter = adapter;

        this.shop = shop;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean isOpen = shop.isOpen();
        shop.setOpen(!isOpen);
        if (holder.techList.getVisibility() == View.GONE) {
            holder.showArrow.setRotation(180);
            holder.techList.setVisibility(View.VISIBLE);
        } else {
            holder.showArrow.setRotation(0);
            holder.techList.setVisibility(View.GONE);
        }
        if (position == adapter.shops.size() - 1) {
            EventBus.getDefault().post(new EventMessage(1));
        }
    }
}
