/*
 * Toggles one technician row's thumbnail strip when tapped. It flips the open flag in the
 * TripDetail so getView can restore it after recycling. It then shows or hides the strip and turns
 * the arrow, going by the strip's current visibility. When the toggled row is the adapter's last,
 * it posts EventMessage(1) on the default EventBus.
 */
package app.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;
import app.model.TripDetail;

class NearbyTechExpandListener implements View.OnClickListener {

    final NearbyTechAdapter adapter;
    private final TripDetail info;
    private final NearbyTechAdapter.NearbyTechHolder holder;
    private final int position;

    NearbyTechExpandListener(NearbyTechAdapter adapter, TripDetail info, NearbyTechAdapter.NearbyTechHolder holder,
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
