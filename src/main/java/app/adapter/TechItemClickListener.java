/*
 * Toggles a technician row's picture strip when its expand control is clicked. It flips the
 * TripDetail open flag and the strip's visibility together, so a row rebound later by getView
 * shows the same state. Clicking the last row also posts an event.
 */
package app.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;
import app.model.TripDetail;

class TechItemClickListener implements View.OnClickListener {
	final TechSelectAdapter adapter;
	private final TripDetail tech;
	private final TechSelectAdapter.TechSelectHolder holder;
	private final int position;

	TechItemClickListener(TechSelectAdapter adapter, TripDetail tech, TechSelectAdapter.TechSelectHolder holder, int position) {
		this.adapter = adapter;
		this.tech = tech;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped so that getView restores this state when the row is recycled and
		// rebound.
		boolean isStops = tech.isOpen();
		tech.setOpen(!isStops);

		// The view's visibility decides the direction; getView sets visibility from the flag, so
		// the two start out in agreement.
		if (holder.picHost.getVisibility() == View.GONE) {
			holder.show.setRotation(180);
			holder.picHost.setVisibility(View.VISIBLE);
		} else {
			holder.show.setRotation(0);
			holder.picHost.setVisibility(View.GONE);
		}

		// Expanding the last item changes the list height, so notify listeners
		if (position == adapter.technicians.size() - 1) {
			// The code 1 is the value subscribers on the default bus must match.
			EventBus.getDefault().post(new EventMessage(1));
		}
	}
}
