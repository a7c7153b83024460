/*
 * Parses a shop's detail JSON into two static project lists and a grid of its technicians. The
 * type field picks which list is shown, and a second list shows the projects of that list whose
 * enabled flag is set. The lists and selection maps are static so that ProjectInfoActivity and
 * ProjectSelectActivity, which get only position, type and who extras, can work on the same
 * objects. Changes come back as EventBus messages with code 45 or 46. bindData needs the views
 * from onCreateView and the activity bound in onActivityCreated.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.activity.ProjectInfoActivity;
import com.torroren.customer.activity.ProjectSelectActivity;
import com.torroren.customer.view.MyGridView;
import com.torroren.customer.view.MyListView;

import app.adapter.SelectProjectAdapter;
import app.adapter.ShopTechAdapter;
import app.adapter.TechProjectAdapter;
import app.model.EventMessage;
import app.model.RouteDetail;
import app.model.ShopInfo;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺项目: the shop's in-shop and on-site projects (one list shown at a time), the chosen ones with
 * their technicians, and the shop's technicians. The lists are static so the project and
 * technician pages change the same objects.
 */
public class ShopProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * These stay null until bindData assigns them, so showType, projects() and refreshSelected can
	 * only run after it.
	 */
	public static ArrayList<RouteDetail> shopProjects, onsiteProjects;
	// the chosen projects of the list shown; selectedIndex is the one choosing technicians
	public static List<RouteDetail> selectedProjects = new ArrayList<RouteDetail>();
	public static int selectedIndex;
	// ids of the technicians chosen from TechnicianSelect's first and second list
	public static Map<String, String> femaleTechSelected = new HashMap<String, String>();
	/**
	 * Both maps are cleared on every bindData, so choices made for an earlier shop do not carry
	 * over.
	 */
	public static Map<String, String> maleTechSelected = new HashMap<String, String>();

	List<ShopInfo> techs = new ArrayList<ShopInfo>();
	/**
	 * Chooses the list that projects() returns and is passed to the project screens, where
	 * position indexes into that list.
	 */
	public int type; // 0 到店, 1 上门
	private TextView shopTab, onsiteTab;
	private MyListView projectList, selectedList;
	private MyGridView techGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_project, container, false);
		shopTab = (TextView) view.findViewById(R.id.shop_project_shop_tab);
		shopTab.setOnClickListener(this);
		onsiteTab = (TextView) view.findViewById(R.id.shop_project_onsite_tab);
		onsiteTab.setOnClickListener(this);
		view.findViewById(R.id.shop_project_select).setOnClickListener(this);
		projectList = (MyListView) view.findViewById(R.id.shop_project_list);
		projectList.setOnItemClickListener(this);
		selectedList = (MyListView) view.findViewById(R.id.shop_project_selected);
		techGrid = (MyGridView) view.findViewById(R.id.shop_project_techs);
		techGrid.setOnItemClickListener(new ShopProjectTechClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindActivity();
		// Registering here and unregistering in onDestroy pairs the two calls. onEventMainThread
		// is then delivered on the UI thread, where the adapters may be touched.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/** Fills the lists from the shop's detail (shop_projects, onsite_projects, techs). */
	public void bindData(JSONObject shop) throws JSONException {
		shopProjects = parseProjects(shop.getJSONArray("shop_projects"));
		onsiteProjects = parseProjects(shop.getJSONArray("onsite_projects"));
		femaleTechSelected.clear();
		maleTechSelected.clear();
		JSONArray array = shop.getJSONArray("techs");
		// Cleared first so a second bindData does not append the technicians twice.
		techs.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ShopInfo tech = new ShopInfo();
			tech.setTechId(obj.getString("tech_id"));
			tech.setAvatar(obj.getString("avatar"));
			tech.setScore(obj.getString("rate"));
			tech.setOrderCount(obj.getInt("order_count"));
			tech.setTechNo(obj.getString("tech_no"));
			techs.add(tech);
		}
		// Four cells share the width left after 50dp. For example, 1080 px at density 3 gives
		// (1080 - 150) / 4 = 232 px per cell.
		int size = (App.screenWidth - (int) dp(50)) / 4;
		techGrid.setAdapter(new ShopTechAdapter(activity, techs, size));
		// Every bind starts on the in-shop list.
		showType(0);
	}

	/** Projects as the shop and technician pages send them. */
	public static ArrayList<RouteDetail> parseProjects(JSONArray array) throws JSONException {
		// Each getString or getInt throws on a missing or mistyped key, so one bad entry aborts
		// the whole parse. The keys "during" and "freebie" fill duration and gift.
		ArrayList<RouteDetail> projects = new ArrayList<RouteDetail>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			RouteDetail project = new RouteDetail();
			project.setId(obj.getString("project_id"));
			project.setName(obj.getString("project_name"));
			project.setCover(obj.getString("logo"));
			project.setPriceType(obj.getInt("price_type"));
			project.setPrice(obj.getString("price"));
			project.setShopPrice(obj.getString("shop_price"));
			project.setDuration(obj.getInt("during"));
			project.setExperienceCount(obj.getInt("experience_count"));
			project.setProcess(obj.getString("service_process"));
			project.setGift(obj.getString("freebie"));
			projects.add(project);
		}
		return projects;
	}

	private float dp(int value) {
		// Converts dp to pixels at the screen's density. For example, 80dp at density 2 is 160 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void showType(int newType) {
		type = newType;
		shopTab.setTextColor(getResources().getColor(type == 0 ? R.color.green : R.color.two_level));
		onsiteTab.setTextColor(getResources().getColor(type == 0 ? R.color.two_level : R.color.green));
		projectList.setAdapter(new SelectProjectAdapter(activity, projects(), (int) dp(80), 0));
		// Switching tabs also rebuilds the chosen list, so it always matches the list shown.
		refreshSelected();
	}

	private ArrayList<RouteDetail> projects() {
		return type == 0 ? shopProjects : onsiteProjects;
	}

	// the chosen projects of the list shown, each with its technicians and an add cell
	private void refreshSelected() {
		// The enabled flag is the selection state, and this list is rebuilt in list order each
		// time. Enabled projects of the hidden list keep their flag but are not shown.
		selectedProjects.clear();
		for (RouteDetail project : projects()) {
			if (project.getEnabled()) {
				selectedProjects.add(project);
			}
		}
		int columnWidth = (App.screenWidth - (int) dp(50)) / 4;
		selectedList.setAdapter(new TechProjectAdapter(activity, selectedProjects, columnWidth, 1));
	}

	// 45: a project chosen or dropped; 46: a technician chosen or dropped
	public void onEventMainThread(EventMessage message) {
		// A project choice changes both lists. A technician change (46) only redraws the chosen
		// list, because the enabled flags are unchanged.
		if (message.getCode() == 45) {
			((SelectProjectAdapter) projectList.getAdapter()).notifyDataSetChanged();
			refreshSelected();
		} else if (message.getCode() == 46) {
			((TechProjectAdapter) selectedList.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ProjectInfoActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("type", type);
		// who 0 marks this shop page; the technician page sends 1.
		intent.putExtra("who", 0);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab calls showType even when that tab is already shown, which rebuilds both
		// adapters.
		case R.id.shop_project_shop_tab:
			showType(0);
			break;
		case R.id.shop_project_onsite_tab:
			showType(1);
			break;
		case R.id.shop_project_select:
			Intent intent = new Intent(activity, ProjectSelectActivity.class);
			intent.putExtra("who", 0);
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
