/*
 * Toggles a project's selection when its row is tapped, then posts EventMessage 45 with the
 * project and its position on the default EventBus. A tap on the project whose id equals
 * TechProjectFragment.selectedProjectId is treated as the main project. In mode 1, it opens a
 * confirm dialog when more than one project is selected. In any other non-zero mode, it does
 * nothing.
 */
package app.adapter;

import android.view.View;

import com.torroren.customer.fragment.TechProjectFragment;

import app.model.EventMessage;
import app.model.RouteDetail;
import de.greenrobot.event.EventBus;

//派钟项目列表选择click
class SelectProjectClickListener implements View.OnClickListener {
	final SelectProjectAdapter adapter;
	private final int position;

	SelectProjectClickListener(SelectProjectAdapter selectProjectAdapter, int position) {
		adapter = selectProjectAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		RouteDetail projectGroup = (RouteDetail) adapter.items.get(position);
		// Mode 0 skips the main-project check, so every tap toggles.
		if (adapter.mode != 0
				&& projectGroup.getId().equals(TechProjectFragment.selectedProjectId)) {
			if (adapter.mode == 1
					&& projectGroup.getId().equals(TechProjectFragment.selectedProjectId)) {
				// Main Project
				int size = TechProjectFragment.selectedProjects.size();
				// E.g. with three selected projects, the dialog asks first. pendingPosition is
				// stored before showing it, because ResetProjectDialogListener reads it on OK.
				if (size > 1) {
					adapter.pendingPosition = position;
					adapter.showDeleteMainProjectDialog();
				} else {
					// With one or no selected projects, the main project toggles at once and
					// selectedProjectId is left unchanged.
					projectGroup.setEnabled(!projectGroup.getEnabled());
					adapter.notifyDataSetChanged();
					// 刷新当前fragment选中项目列表
					EventMessage message = new EventMessage(45);
					message.setData(projectGroup);
					message.setPosition(position);
					EventBus.getDefault().post(message);
				}
			}
		} else {
			projectGroup.setEnabled(!projectGroup.getEnabled());
			adapter.notifyDataSetChanged();
			// 刷新当前fragment选中项目列表
			EventMessage message = new EventMessage(45);
			message.setData(projectGroup);
			message.setPosition(position);
			EventBus.getDefault().post(message);
		}
	}
}
