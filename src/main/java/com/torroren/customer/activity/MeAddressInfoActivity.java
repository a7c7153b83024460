/*
 * Shows one saved address, read from the "address" intent extra, as three labelled lines: the
 * contact with a courtesy title, the phone, and the full address.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torroren.customer.R;

import app.model.UserProfile2;

/**
 * 地址详情: the address passed as "address".
 */
public class MeAddressInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_info);
		initTitleBar();
		titleView.setText("地址详情");
		// Gender 1 shows 先生 and any other value 女士. The address parts run from province down to
		// door number and are joined with no separator.
		UserProfile2 address = (UserProfile2) getIntent().getSerializableExtra("address");
		((TextView) findViewById(R.id.address_info_man)).setText(
				"联系人：" + address.getName() + "  " + (address.getGender() == 1 ? "先生" : "女士"));
		((TextView) findViewById(R.id.address_info_phone)).setText("电话：" + address.getPhone());
		((TextView) findViewById(R.id.address_info_address)).setText("地址：" + address.getProvince()
				+ address.getCity() + address.getDistrict() + address.getStreet() + address.getDoorNo());
	}
}
