/*
 * Confirms removal of the main project. It toggles the project at the adapter's pendingPosition
 * and redraws the list. It then posts EventMessage 45 with that project and position, and clears
 * TechProjectFragment.selectedProjectId.
 */
package app.adapter;

import android.content.DialogInterface;

import com.torroren.customer.fragment.TechProjectFragment;

import app.model.EventMessage;
import app.model.RouteDetail;
import de.greenrobot.event.EventBus;

// 重置项目选择dialog
class ResetProjectDialogListener implements DialogInterface.OnClickListener {
	final SelectProjectAdapter adapter;
	ResetProjectDialogListener(SelectProjectAdapter selectProjectAdapter) {
		adapter = selectProjectAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// SelectProjectClickListener sets pendingPosition just before the dialog is shown.
		RouteDetail item = (RouteDetail) adapter.items.get(adapter.pendingPosition);
		item.setEnabled(!item.getEnabled());
		adapter.notifyDataSetChanged();
		// 刷新外部fragment选中项目列表
		EventMessage msg = new EventMessage(45);
		msg.setData(item);
		msg.setPosition(adapter.pendingPosition);
		EventBus.getDefault().post(msg);
		// 重置已选项目
		TechProjectFragment.selectedProjectId = "";
	}
}
