/*
 * Confirms the dialog on the project info page by flipping the enabled state of the project now
 * shown. The project is read from one of four static lists on the shop or tech project fragments,
 * picked by the activity's who and type, at the position that ProjectInfoPageListener keeps
 * current. After the flip it refreshes the select icon, posts event 45 and clears the selected
 * project id.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;
import app.model.RouteDetail;

import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

/**
 * 服务项目页-弹框确认点击, 切换项目选中状态
 */
class ProjectInfoDialogClickListener implements DialogInterface.OnClickListener {

    final ProjectInfoActivity activity;

    ProjectInfoDialogClickListener(ProjectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {

        RouteDetail project = null;
        // who 0 reads the ShopProjectFragment lists and any other value the TechProjectFragment
        // lists. Inside each, type 0 picks the shop list and anything else the onsite list.
        if (activity.who == 0) {

            if (activity.type == 0)
                project = ShopProjectFragment.shopProjects.get(activity.position);
            else
                project = ShopProjectFragment.onsiteProjects.get(activity.position);
        } else {

            if (activity.type == 0)
                project = TechProjectFragment.shopProjects.get(activity.position);
            else
                project = TechProjectFragment.onSiteProjects.get(activity.position);
        }

        // The flip comes first, so the icon and the posted event both carry the new state.
        project.setEnabled(!project.getEnabled());
        activity.updateSelectIcon(project.getEnabled());
        EventMessage message = new EventMessage(45);
        message.setData(project);
        message.setPosition(activity.position);
        EventBus.getDefault().post(message);
        // Cleared only after the event is posted.
        TechProjectFragment.selectedProjectId = "";
    }
}
