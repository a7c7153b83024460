/*
 * Toggles a project in the project select list when it is tapped. With mode 0, every tap flips the
 * project at once. With any other mode, a project whose id differs from
 * TechProjectFragment.selectedProjectId flips at once. With mode 1, a tap on that selected project
 * opens a confirmation dialog when more than one project is selected, and flips directly
 * otherwise. Each direct flip redraws the list and posts event 45.
 */
package com.torroren.customer.activity;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;
import app.model.RouteDetail;

import com.torroren.customer.fragment.TechProjectFragment;

/**
 * 选项目页-选中项目点击
 */
class ProjectSelectItemClickListener implements AdapterView.OnItemClickListener {

    final ProjectSelectActivity activity;
    /**
     * If mode is neither 0 nor 1, a tap on the project whose id equals selectedProjectId does
     * nothing.
     */
    private final int mode;

    ProjectSelectItemClickListener(ProjectSelectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RouteDetail project = activity.projects.get(position);
        // Example: mode 1, tapped id equals selectedProjectId, two projects selected, so the
        // dialog opens. With one project selected, the tap flips it directly.
        if (mode == 0 || !project.getId().equals(TechProjectFragment.selectedProjectId)) {
            project.setEnabled(!project.getEnabled());
            activity.projectAdapter.notifyDataSetChanged();

            EventMessage message = new EventMessage(45);
            message.setData(project);
            message.setPosition(position);
            EventBus.getDefault().post(message);

        } else if (mode == 1 && project.getId().equals(TechProjectFragment.selectedProjectId)) {

            if (TechProjectFragment.selectedProjects.size() > 1) { // 选指定项目, 弹框

                // clickedPosition stores the clicked position so the dialog listener can find the
                // project.
                activity.clickedPosition = position;
                activity.showResetDialog();
            } else { // 选指定项目, 无弹框

                project.setEnabled(!project.getEnabled());
                activity.projectAdapter.notifyDataSetChanged();
                EventMessage message = new EventMessage(45);
                message.setData(project);
                message.setPosition(position);
                EventBus.getDefault().post(message);
            }
        }
    }
}
