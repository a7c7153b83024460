/*
 * Fills the shared list screen of MeListActivity with cash-withdrawal records: initList gets the
 * title and the MeTask path, and showList turns each object of the returned array into a
 * MessageInfo for CashRecordAdapter.
 */
package com.torroren.customer.activity;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.adapter.CashRecordAdapter;
import app.model.MessageInfo;
import app.net.MeTask;

/**
 * 提现记录: the user's cash withdrawals, newest first (opened from push type 32).
 */
public class GetCashHistoryActivity extends MeListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("提现记录", MeTask.CASH_LIST);
	}

	@Override
	void showList(JSONArray records) throws JSONException {
		ArrayList<MessageInfo> cash = new ArrayList<MessageInfo>();
		for (int i = 0; i < records.length(); i++) {
			cash.add(MessageInfo.fromJson(records.getJSONObject(i)));
		}
		listView.setAdapter(new CashRecordAdapter(this, cash));
	}
}
