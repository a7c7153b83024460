package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.AdapterView;

/**
 * 选择地址: the user's addresses; a tap returns the address as event 50.
 */
public class SelectAddressActivity extends MeAddressActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so it replaces any title set there.
		titleView.setText("选择地址");
	}

	@Override
	AdapterView.OnItemClickListener itemListener() {
		return new SelectAddressItemClickListener(this);
	}
}
