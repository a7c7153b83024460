/*
 * Handles taps in a project's tech grid. Only the cell whose index equals the tech count acts;
 * taps on lower indexes do nothing. The row position is first stored in the static selectedIndex
 * of the fragment that matches the adapter's mode. Then, if the matching static time field is -1,
 * an EventMessage(54) is posted on the EventBus; otherwise TechnicianSelect is started with "type"
 * 0 or 1.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.ShopInfoActivity1;
import com.torroren.customer.activity.TechInfoActivity;
import com.torroren.customer.activity.TechnicianSelect;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

import de.greenrobot.event.EventBus;

import app.model.EventMessage;

import java.util.List;

class TechProjectClickListener implements AdapterView.OnItemClickListener {

	final TechProjectAdapter adapter;
	private final List items;
	private final int position;

	TechProjectClickListener(TechProjectAdapter adapter, List items, int position) {
		this.adapter = adapter;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posInner, long id) {
		if(posInner == items.size()) {
			if(adapter.mode == 0) {
				TechProjectFragment.selectedIndex = position;
				// A value of -1 in the static time field leads to the event instead of opening the
				// selection screen; the same test is made on ShopInfoActivity1.serviceTime in the
				// other branch.
				if(TechInfoActivity.reserveTime == -1) {
					EventBus.getDefault().post(new EventMessage(54));
				} else {
					Intent intent = new Intent(adapter.context, TechnicianSelect.class);
					intent.putExtra("type", 0);
					adapter.context.startActivity(intent);
				}
			} else {
				ShopProjectFragment.selectedIndex = position;
				if(ShopInfoActivity1.serviceTime == -1) {
					EventBus.getDefault().post(new EventMessage(54));
				} else {
					Intent intent = new Intent(adapter.context, TechnicianSelect.class);
					intent.putExtra("type", 1);
					adapter.context.startActivity(intent);
				}
			}
		}
	}
}
