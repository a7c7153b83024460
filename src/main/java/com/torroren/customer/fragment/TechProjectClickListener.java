/*
 * Opens TechInfoActivity for the technician tapped in the tech project fragment, then finishes the
 * hosting activity.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.TechInfoActivity;

class TechProjectClickListener implements AdapterView.OnItemClickListener {
	final TechProjectFragment fragment ;

	TechProjectClickListener(TechProjectFragment fragment) {
		this.fragment = fragment ;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.activity,
				TechInfoActivity.class);
		intent.putExtra("tech_id", fragment.techs.get(position).getTechId());
		fragment.startActivity(intent);
		// Runs after startActivity, so the new screen is already requested before the host
		// activity closes.
		fragment.getActivity().finish();
	}

}
