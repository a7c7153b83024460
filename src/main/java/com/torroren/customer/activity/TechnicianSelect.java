/*
 * Lists the technicians who can serve one selected project. onCreate takes the project, the time
 * and the on-site flag from the static state of either the technician page or the shop page,
 * chosen by "type", and sends them with ShopTask.TECHS. onSuccess splits the reply by gender into
 * the lists behind the two adapters. Technicians already on the project keep their existing
 * objects, so their selected flags come out right.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;
import com.torroren.customer.view.MyListView;

import app.adapter.TechSelectAdapter;
import app.helper.ErrorHandler;
import app.model.RouteDetail;
import app.model.TripDetail;
import app.net.BaseTask;
import app.net.ShopTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择技师: the technicians free for the project being booked at the chosen time, women in the
 * first list and men in the second; a tap adds or drops one from the project. "type" 0 books from
 * a technician's page (TechProjectFragment), 1 from a shop's page (ShopProjectFragment).
 */
public class TechnicianSelect extends BaseActivity implements BaseTask.TaskListener {

	/**
	 * 0 reads the technician page's state; any other value reads the shop page's state.
	 */
	int mode;
	List<TripDetail> femaleTechs = new ArrayList<TripDetail>();
	List<TripDetail> maleTechs = new ArrayList<TripDetail>();
	BaseAdapter femaleAdapter, maleAdapter;
	private RouteDetail project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_select);
		initTitleBar();
		titleView.setText("选择技师");
		mode = getIntent().getIntExtra("type", 0);
		MyListView femaleList = findViewById(R.id.technician_select_female);
		MyListView maleList = findViewById(R.id.technician_select_male);
		femaleAdapter = new TechSelectAdapter(this, femaleTechs);
		maleAdapter = new TechSelectAdapter(this, maleTechs);
		femaleList.setAdapter(femaleAdapter);
		maleList.setAdapter(maleAdapter);
		femaleList.setOnItemClickListener(new TechnicianSelectItemClickListener(this));
		maleList.setOnItemClickListener(new TechnicianSelectSecondItemClickListener(this));
		long time;
		boolean onSite;
		if (mode == 0) {
			// Relies on selectedIndex being a valid index into selectedProjects; otherwise get
			// throws.
			project = TechProjectFragment.selectedProjects.get(TechProjectFragment.selectedIndex);
			time = TechInfoActivity.reserveTime;
			// The project is on site when it is in the fragment's on-site list, and the server
			// receives this as "1" or "0".
			onSite = TechProjectFragment.onSiteProjects.contains(project);
		} else {
			project = ShopProjectFragment.selectedProjects.get(ShopProjectFragment.selectedIndex);
			time = ShopInfoActivity1.serviceTime;
			onSite = ShopProjectFragment.onsiteProjects.contains(project);
		}
		new ShopTask(this, ShopTask.TECHS, this, "project_id", project.getId(), "reserve_time", time + "",
				"is_on_site", onSite ? "1" : "0").execute();
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject object = new JSONObject(content);
			int statusCode = object.getInt("statusCode");
			// Any code other than 1 goes to ErrorHandler with the server's message, and the lists
			// stay empty.
			if (statusCode != 1) {
				ErrorHandler.handleError(this, statusCode, new Throwable(object.getString("message")));
				return;
			}
			JSONArray list = object.getJSONObject("data").getJSONArray("datalist");
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
				String id = obj.getString("tech_id");
				// a chosen technician keeps its object, which the lists drop from the project
				TripDetail tech = null;
				// The loop has no break, so if an id appears twice the last match is kept.
				for (TripDetail chosen : project.getTechs()) {
					if (chosen.getTechId().equals(id)) {
						tech = chosen;
					}
				}
				if (tech == null) {
					tech = new TripDetail();
				}
				// Reused objects are also refreshed from the reply, so the project's own copy
				// shows current data.
				tech.setTechId(id);
				tech.setTechNo(obj.getString("tech_no"));
				tech.setName(obj.getString("tech_name"));
				tech.setAvatar(obj.getString("avatar"));
				tech.setScore(obj.getString("rate"));
				tech.setOrderCount(obj.getInt("order_count"));
				JSONArray array = obj.getJSONArray("pics");
				String[] pics = new String[array.length()];
				for (int j = 0; j < pics.length; j++) {
					pics[j] = array.getString(j);
				}
				tech.setPics(pics);
				// Selected is true when the project's tech list holds this object by equals, which
				// a reused object always satisfies. Gender 0 goes to the female list and anything
				// else to the male list.
				tech.setSelected(project.getTechs().contains(tech));
				(obj.getInt("gender") == 0 ? femaleTechs : maleTechs).add(tech);
			}
			// The lists are appended to, never cleared here; each onCreate sends one request.
			femaleAdapter.notifyDataSetChanged();
			maleAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Any parse failure is reported with code 105; the network failure below uses 101.
			ErrorHandler.handleError(this, 105, e);
		}
	}

	@Override
	public void onFailed() {
		ErrorHandler.handleError(this, 101, null);
	}
}
