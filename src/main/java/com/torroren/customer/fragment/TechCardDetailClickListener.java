/*
 * On a tap in the tech card fragment's list, opens CiCardInfoActivity with the tapped position and
 * the fragment's whole ciItems list, so the detail screen selects the card from that list.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.CiCardInfoActivity;

class TechCardDetailClickListener implements AdapterView.OnItemClickListener {
	final TechCardFragment fragment ;
	
	TechCardDetailClickListener(TechCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.activity,
				CiCardInfoActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("card_list", fragment.ciItems);
		fragment.startActivity(intent);
	}

}
