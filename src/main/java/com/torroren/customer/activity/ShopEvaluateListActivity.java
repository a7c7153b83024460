/*
 * Shows every review of the shop named by "shop_id". One ShopTask.EVALUATES request asks for page
 * 1 with up to 100 entries. onSuccess turns the answer into Bulletin items for a
 * ShopEvaluateAdapter. Server, parsing and network errors all go to ErrorHandler.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.torroren.customer.R;

import app.adapter.ShopEvaluateAdapter;
import app.helper.ErrorHandler;
import app.model.Bulletin;
import app.net.BaseTask;
import app.net.ShopTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部评价: the reviews of the shop "shop_id".
 */
public class ShopEvaluateListActivity extends BaseActivity implements BaseTask.TaskListener {

	private ListView evaluateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_evaluate_list);
		initTitleBar();
		titleView.setText("全部评价");
		evaluateList = findViewById(R.id.shop_evaluate_list);
		// Only the first page is fetched, so a shop with more than 100 reviews shows only the 100
		// the server returns.
		new ShopTask(this, ShopTask.EVALUATES, this, "shop_id", getIntent().getStringExtra("shop_id"),
				"page", "1", "page_size", "100").execute();
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject object = new JSONObject(content);
			int statusCode = object.getInt("statusCode");
			if (statusCode != 1) {
				ErrorHandler.handleError(this, statusCode, new Throwable(object.getString("message")));
				return;
			}
			// A missing key anywhere throws and is reported as code 105, and then no list is shown
			// at all.
			JSONArray data = object.getJSONObject("data").getJSONArray("datalist");
			List<Bulletin> evaluates = new ArrayList<Bulletin>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				Bulletin item = new Bulletin();
				item.setAvatar(obj.getString("avatar"));
				item.setNick(obj.getString("nick"));
				item.setPublishTime(obj.getLong("create_time"));
				item.setShopRate(obj.getString("shoprate"));
				item.setComment(obj.getString("comment"));
				JSONArray array = obj.getJSONArray("imgs");
				// Each "imgs" entry is an object whose "img_url" becomes one picture; an empty
				// array gives a review with no images.
				String[] imageUrls = new String[array.length()];
				for (int j = 0; j < imageUrls.length; j++) {
					imageUrls[j] = array.getJSONObject(j).getString("img_url");
				}
				item.setImages(imageUrls);
				evaluates.add(item);
			}
			evaluateList.setAdapter(new ShopEvaluateAdapter(this, evaluates));
		} catch (Exception e) {
			ErrorHandler.handleError(this, 105, e);
		}
	}

	@Override
	public void onFailed() {
		// A network failure is code 101, passed with no Throwable.
		ErrorHandler.handleError(this, 101, null);
	}
}
