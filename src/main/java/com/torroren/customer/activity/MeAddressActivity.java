package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AddressAdapter;
import app.model.UserProfile2;
import app.net.MeTask;

/**
 * 我的地址: the user's service addresses, the default first. Opened with "type" 1 it is a picker
 * (a tap returns the address as event 50); otherwise a tap opens the address.
 */
public class MeAddressActivity extends MeListActivity {

	int addressType;
	/**
	 * The adapter holds this same list, which is refilled in place so notifyDataSetChanged shows
	 * the new content.
	 */
	List<UserProfile2> addressList = new ArrayList<UserProfile2>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressType = getIntent().getIntExtra("type", 0);
		initList(addressType == 1 ? "选择地址" : "我的地址", MeTask.ADDRESS_LIST);
		adapter = new AddressAdapter(this, addressList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemListener());
	}

	/**
	 * Overridable, so a subclass can give rows a different tap action.
	 */
	AdapterView.OnItemClickListener itemListener() {
		return new AddressItemClickListener(this);
	}

	@Override
	void showList(JSONArray records) throws JSONException {
		// Cleared first so a reload replaces the rows instead of appending to them.
		addressList.clear();
		for (int i = 0; i < records.length(); i++) {
			addressList.add(UserProfile2.fromJson(records.getJSONObject(i)));
		}
		adapter.notifyDataSetChanged();
	}
}
