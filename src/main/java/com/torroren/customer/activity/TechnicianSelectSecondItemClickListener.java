/*
 * Toggles a technician from maleTechs for the project being edited. It keeps the item's selected
 * flag shown by maleAdapter, the maleTechSelected map of ids, and the tech list of the project at
 * selectedIndex in step. Mode 0 works on TechProjectFragment's static state, and other modes work
 * on ShopProjectFragment's. After each toggle it posts event 46 with arg 1 for an add and 0 for a
 * removal.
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

class TechnicianSelectSecondItemClickListener implements AdapterView.OnItemClickListener {

    final TechnicianSelect activity;

    TechnicianSelectSecondItemClickListener(TechnicianSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TripDetail tech = activity.maleTechs.get(position);
        String techId = tech.getTechId();
        // The mode 0 main technician, matched by TechProjectFragment.techId, is protected: it gets
        // a toast and nothing changes.
        if (activity.mode == 0 && techId.equals(TechProjectFragment.techId)) {
            ToastUtils.showToast(activity, "主技师无法删除，如需删除请重新选择项目");
        } else {
            // The old state is captured before flipping, so true here means this tap removes the
            // technician.
            boolean isSelected = tech.isSelected();
            tech.setSelected(!isSelected);
            activity.maleAdapter.notifyDataSetChanged();
            EventMessage message = new EventMessage(46);
            if (isSelected) {
                if (activity.mode == 0) {
                    // Mode 0 tracks this list in maleTechSelected, keyed by title.
                    TechProjectFragment.maleTechSelected.remove(techId);
                    // remove(Object) matches through TripDetail's equals, so the removal depends
                    // on how that class compares entries.
                    TechProjectFragment.selectedProjects.get(TechProjectFragment.selectedIndex).getTechs().remove(tech);
                    message.setArg(0);
                } else {
                    // Shop mode tracks this list in maleTechSelected.
                    ShopProjectFragment.maleTechSelected.remove(techId);
                    ShopProjectFragment.selectedProjects.get(ShopProjectFragment.selectedIndex).getTechs().remove(tech);
                    message.setArg(0);
                }
            } else {
                if (activity.mode == 0) {
                    // maleTechSelected is keyed by techId, with the id also as the value, matching
                    // the remove above.
                    TechProjectFragment.maleTechSelected.put(techId, techId);
                    TechProjectFragment.selectedProjects.get(TechProjectFragment.selectedIndex).getTechs().add(tech);
                    message.setArg(1);
                } else {
                    ShopProjectFragment.maleTechSelected.put(techId, techId);
                    ShopProjectFragment.selectedProjects.get(ShopProjectFragment.selectedIndex).getTechs().add(tech);
                    message.setArg(1);
                }
            }
            // The event goes out only after the list, the map and the adapter are updated.
            EventBus.getDefault().post(message);
        }
    }

}
