/*
 * Finishes a toggle that ProjectSelectItemClickListener handed to a confirmation dialog. It reads
 * the project at the activity's clickedPosition, flips its enabled state, redraws the list, posts
 * event 45 with the project and position, and clears the selected project id.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;
import app.model.RouteDetail;

import com.torroren.customer.fragment.TechProjectFragment;

/**
 * 选指定项目, 点弹框确认
 */
class ProjectSelectDialogClickListener implements DialogInterface.OnClickListener {

    final ProjectSelectActivity activity;

    ProjectSelectDialogClickListener(ProjectSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {

        // clickedPosition must be set before the dialog is shown, as the item listener does.
        RouteDetail project = activity.projects.get(activity.clickedPosition);
        project.setEnabled(!project.getEnabled());
        activity.projectAdapter.notifyDataSetChanged();
        EventMessage message = new EventMessage(45);
        message.setData(project);
        message.setPosition(activity.clickedPosition);
        EventBus.getDefault().post(message);
        TechProjectFragment.selectedProjectId = "";
    }
}
