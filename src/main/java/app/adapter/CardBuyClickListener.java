package app.adapter;

import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.CiCardBuyActivity;

import app.model.ServiceInfo;

/**
 * 购买click
 */
class CardBuyClickListener implements View.OnClickListener {

	final CiCardAdapter adapter;
	private final int position;

	CardBuyClickListener(CiCardAdapter ciCardAdapter, int position) {
		adapter = ciCardAdapter;
		this.position = position;
	}

	/**
	 * Opens the buy screen with the row index, and the item's project id passed as project_id;
	 * items must hold ServiceInfo.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CiCardBuyActivity.class);
		intent.putExtra("index", position);
		intent.putExtra("project_id", ((ServiceInfo) adapter.items.get(position)).getProjectId());
		adapter.context.startActivity(intent);
	}
}
