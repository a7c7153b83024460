/*
 * Toggles a technician from femaleTechs for the project being edited and keeps three things in
 * step: the item's selected flag shown by femaleAdapter, the femaleTechSelected map of ids, and
 * the tech list of the project at selectedIndex. Mode 0 uses TechProjectFragment's static state,
 * and any other mode uses ShopProjectFragment's. Each toggle posts event 46 with arg 1 for an add
 * and 0 for a removal.
 */
package com.torroren.customer.activity;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;
import app.model.EventMessage;
import app.model.TripDetail;
import app.helper.ToastUtils;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

/**
 * Toggles a technician from the first list into or out of the current project's techs and
 * notifies listeners.
 */
class TechnicianSelectItemClickListener implements AdapterView.OnItemClickListener {

    final TechnicianSelect activity;

    TechnicianSelectItemClickListener(TechnicianSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TripDetail tech = activity.femaleTechs.get(position);
        String techId = tech.getTechId();
        // In mode 0, the technician whose id equals TechProjectFragment.techId cannot be toggled.
        // Only a toast shows, and no state changes.
        if (activity.mode == 0 && techId.equals(TechProjectFragment.techId)) {
            ToastUtils.showToast(activity, "主技师无法删除，如需删除请重新选择项目");
        } else {
            // isSelected is read before the flip, so it holds the old state: true means this tap
            // removes the technician.
            boolean isSelected = tech.isSelected();
            tech.setSelected(!isSelected);
            activity.femaleAdapter.notifyDataSetChanged();
            EventMessage message = new EventMessage(46);
            if (isSelected) {
                if (activity.mode == 0) {
                    // The map is keyed by techId, the same key the add branch below uses.
                    TechProjectFragment.femaleTechSelected.remove(techId);
                    // Removes from the project at selectedIndex; that index must be valid in
                    // selectedProjects.
                    TechProjectFragment.selectedProjects.get(TechProjectFragment.selectedIndex).getTechs().remove(tech);
                    message.setArg(0);
                } else {
                    ShopProjectFragment.femaleTechSelected.remove(techId);
                    ShopProjectFragment.selectedProjects.get(ShopProjectFragment.selectedIndex).getTechs().remove(tech);
                    message.setArg(0);
                }
            } else {
                if (activity.mode == 0) {
                    // The id is stored as both key and value, so repeated adds leave a single
                    // entry.
                    TechProjectFragment.femaleTechSelected.put(techId, techId);
                    TechProjectFragment.selectedProjects.get(TechProjectFragment.selectedIndex).getTechs().add(tech);
                    message.setArg(1);
                } else {
                    ShopProjectFragment.femaleTechSelected.put(techId, techId);
                    ShopProjectFragment.selectedProjects.get(ShopProjectFragment.selectedIndex).getTechs().add(tech);
                    message.setArg(1);
                }
            }
            // One event is posted per toggle, after the flag, the map and the project's tech list
            // have all changed.
            EventBus.getDefault().post(message);
        }
    }

}
