/*
 * Opens TechInfoActivity for the technician tapped in the shop project fragment, looking the item
 * up in fragment.techs by position and sending only its tech id.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.TechInfoActivity;

class ShopProjectTechClickListener implements
		AdapterView.OnItemClickListener {
	final ShopProjectFragment fragment ;

	ShopProjectTechClickListener(ShopProjectFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.activity,
				TechInfoActivity.class);
		intent.putExtra("tech_id", fragment.techs.get(position).getTechId());
		// Started through the host activity rather than the fragment.
		fragment.activity.startActivity(intent);
	}

}
