package com.torroren.customer.activity;

import android.widget.ListView;

import com.torroren.customer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helper.FileLogger;
import app.helper.ToastUtils;
import app.net.BaseTask;
import app.net.MeTask;

/**
 * A screen listing one kind of the user's records: the title bar, a list, and the records loaded
 * from the given path, handed to showList.
 */
abstract class MeListActivity extends BaseActivity implements BaseTask.TaskListener {

	ListView listView;

	/**
	 * Sets the content view itself, so call it once, before anything uses listView. The load
	 * starts at once, and its answer comes back to onSuccess.
	 */
	void initList(String title, String path) {
		setContentView(R.layout.activity_me_list);
		initTitleBar();
		titleView.setText(title);
		listView = findViewById(R.id.me_list);
		new MeTask(this, path, null, this).execute();
	}

	abstract void showList(JSONArray records) throws JSONException;

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Only statusCode 1 carries data.datalist. Any other code shows the server's message,
			// and an unreadable reply is only logged, leaving the list empty.
			if (json.getInt("statusCode") == 1) {
				showList(json.getJSONObject("data").getJSONArray("datalist"));
			} else {
				ToastUtils.showToast(this, json.optString("message"));
			}
		} catch (JSONException e) {
			FileLogger.logException("ERROR", e);
		}
	}

	@Override
	public void onFailed() {
		ToastUtils.showToast(this, "网络连接失败");
	}
}
