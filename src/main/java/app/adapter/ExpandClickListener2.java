/*
 * Handles a tap on the expand control of a row in NearbyTechAdapter2. It flips the item's open
 * flag, then shows or hides the picture strip and turns the arrow to match. When the tapped row is
 * the last in the adapter's list, it also posts an EventBus message with code 1.
 */
package app.adapter;

import android.view.View;

import app.model.EventMessage;
import app.model.TripDetail;

class ExpandClickListener2 implements View.OnClickListener {
    private final TripDetail tech;
    private final NearbyTechAdapter2.NearbyTechHolder holder;
    private final int position;
    final NearbyTechAdapter2 outer;

    ExpandClickListener2(NearbyTechAdapter2 outer, TripDetail tech, NearbyTechAdapter2.NearbyTechHolder holder, int position) {
        this.outer = outer;
        this.tech = tech;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //切换展开状态
        boolean status = tech.isOpen();
        // Writes the flipped state through setOpen, while isOpen is what getView reads back.
        tech.setOpen(!status);

        //旋转箭头
        if (holder.list.getVisibility() == View.GONE) {
            // The toggle follows the strip's current visibility, which getView set from isOpen, so
            // the flag and the view stay in step.
            holder.show.setRotation(180);
            holder.list.setVisibility(View.VISIBLE);
        } else {
            holder.show.setRotation(0);
            holder.list.setVisibility(View.GONE);
        }

        if(position == outer.items.size() - 1){
            EventMessage message = new EventMessage(1);
            de.greenrobot.event.EventBus.getDefault().post(message);
        }
    }
}
