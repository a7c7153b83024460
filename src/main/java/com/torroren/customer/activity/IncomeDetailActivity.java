/*
 * Fills the shared list screen of MeListActivity with income records: initList gets the title and
 * the MeTask path, and showList turns each object of the returned array into a RecentSearch shown
 * by RedPackageAdapter.
 */
package com.torroren.customer.activity;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.adapter.RedPackageAdapter;
import app.model.RecentSearch;
import app.net.MeTask;

/**
 * 收入明细: the amounts the user received, newest first (opened from push type 63).
 */
public class IncomeDetailActivity extends MeListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("收入明细", MeTask.INCOME_LIST);
	}

	@Override
	void showList(JSONArray records) throws JSONException {
		ArrayList<RecentSearch> incomes = new ArrayList<RecentSearch>();
		for (int i = 0; i < records.length(); i++) {
			incomes.add(RecentSearch.fromJson(records.getJSONObject(i)));
		}
		listView.setAdapter(new RedPackageAdapter(this, incomes));
	}
}
