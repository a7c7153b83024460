/*
 * Toggles one shop row's thumbnail strip when tapped. It flips the open flag stored in the
 * PlaceInfo so getView can restore it after recycling. It then shows or hides the strip and turns
 * the arrow, going by the strip's current visibility rather than by the flag. When the toggled row
 * is the adapter's last, it posts EventMessage(1) on the default EventBus.
 */
package app.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;
import app.model.PlaceInfo;

class NearbyShopExpandListener implements View.OnClickListener {

    final NearbyShopAdapter adapter;
    private final PlaceInfo info;
    private final NearbyShopAdapter.NearbyShopHolder holder;
    private final int position;

    NearbyShopExpandListener(NearbyShopAdapter adapter, PlaceInfo info, NearbyShopAdapter.NearbyShopHolder holder,
            int position) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean isOpen = info.isOpen();
        info.setOpen(!isOpen);
        if (holder.list.getVisibility() == View.GONE) {
            holder.show.setRotation(180);
            holder.list.setVisibility(View.VISIBLE);
        } else {
            holder.show.setRotation(0);
            holder.list.setVisibility(View.GONE);
        }
        // Toggling the last row posts an event
        if (position == adapter.items.size() - 1) {
            EventBus.getDefault().post(new EventMessage(1));
        }
    }
}
