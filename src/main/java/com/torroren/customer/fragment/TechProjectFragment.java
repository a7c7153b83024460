package com.torroren.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import app.adapter.TechProjectAdapter;
import app.helper.ActivityHelper;
import app.model.EventMessage;
import app.model.RouteDetail;
import app.model.TripDetail;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The technician page's projects: the shop's in-shop (tab 0) or on-site (tab 1) projects to
 * choose from, the chosen ones with their technicians, and the shop's other technicians. The
 * project and technician screens read and change the static lists.
 */
public class TechProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Replaced on every bindData. onEventMainThread compares shown with these to tell whether it
	 * belongs to the current page.
	 */
	public static ArrayList<RouteDetail> shopProjects, onSiteProjects;
	/** The chosen projects of the current tab; the first chosen one is the main project. */
	public static List<RouteDetail> selectedProjects = new ArrayList<RouteDetail>();
	/**
	 * "" means nothing is chosen. Otherwise it holds the id of the first project chosen.
	 */
	public static String selectedProjectId = "";
	/** Index in selectedProjects of the project whose technicians are being chosen. */
	public static int selectedIndex;
	/** The page's technician, the main technician of every chosen project. */
	public static String techId;
	public static Map<String, String> femaleTechSelected = new HashMap<String, String>();
	public static Map<String, String> maleTechSelected = new HashMap<String, String>();
	/** 0 in-shop, 1 on-site (needs a service address). */
	public static int currentTab = 0;

	/** The shop's other technicians. */
	ArrayList<TripDetail> techs = new ArrayList<TripDetail>();
	/**
	 * The page's technician. It is put first in the techs of every project chosen here.
	 */
	private TripDetail tech;
	private ArrayList<RouteDetail> shown;
	private TextView shopTab, onSiteTab;
	private MyListView projectList, selectedList;
	private MyGridView techGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tech_project, container, false);
		shopTab = (TextView) view.findViewById(R.id.tech_project_tab_shop);
		shopTab.setOnClickListener(this);
		onSiteTab = (TextView) view.findViewById(R.id.tech_project_tab_onsite);
		onSiteTab.setOnClickListener(this);
		view.findViewById(R.id.tech_project_select).setOnClickListener(this);
		projectList = (MyListView) view.findViewById(R.id.tech_project_list);
		projectList.setOnItemClickListener(this);
		selectedList = (MyListView) view.findViewById(R.id.tech_project_selected);
		techGrid = (MyGridView) view.findViewById(R.id.tech_project_techs);
		techGrid.setOnItemClickListener(new TechProjectClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindActivity();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/** Fills the lists from the technician detail (data of /tech/detail). */
	public void bindData(JSONObject data) throws Exception {
		// techId is set before anything else so the static matches this page's technician.
		techId = data.getString("tech_id");
		tech = new TripDetail();
		tech.setTechId(techId);
		tech.setTechNo(data.getString("tech_no"));
		tech.setName(data.getString("tech_name"));
		tech.setAvatar(data.getString("avatar"));
		shopProjects = ShopProjectFragment.parseProjects(data.getJSONArray("shop_projects"));
		onSiteProjects = ShopProjectFragment.parseProjects(data.getJSONArray("onsite_projects"));
		JSONArray others = data.getJSONArray("shop_techs");
		techs.clear();
		// avatars[i] belongs to techs.get(i), so grid index i and the list index name the same
		// technician.
		String[] avatars = new String[others.length()];
		for (int i = 0; i < others.length(); i++) {
			JSONObject obj = others.getJSONObject(i);
			TripDetail other = new TripDetail();
			other.setTechId(obj.getString("tech_id"));
			other.setName(obj.getString("tech_name"));
			avatars[i] = obj.getString("avatar");
			techs.add(other);
		}
		ActivityHelper.setupGridWithAdapter(activity, techGrid, 4, avatars.length, avatars);
		// With no on-site projects the on-site tab is hidden, so tab 1 never shows an empty list.
		onSiteTab.setVisibility(onSiteProjects.isEmpty() ? View.GONE : View.VISIBLE);
		// Binding always starts on the in-shop tab with nothing chosen.
		showTab(0);
	}

	/** Shows a tab; what was chosen on the other tab is dropped. */
	private void showTab(int tab) {
		currentTab = tab;
		// Flags are cleared in both lists, so a project chosen on the hidden tab does not stay
		// enabled.
		for (RouteDetail p : shopProjects) p.setEnabled(false);
		for (RouteDetail p : onSiteProjects) p.setEnabled(false);
		resetSelection();
		shopTab.setTextColor(getResources().getColor(tab == 0 ? R.color.green : R.color.two_level));
		onSiteTab.setTextColor(getResources().getColor(tab == 1 ? R.color.green : R.color.two_level));
		shown = tab == 0 ? shopProjects : onSiteProjects;
		// Column width is a fifth of the screen. The last argument is 1 here and 0 on the shop
		// page.
		projectList.setAdapter(new SelectProjectAdapter(activity, shown, App.screenWidth / 5, 1));
	}

	private void resetSelection() {
		for (RouteDetail p : selectedProjects) {
			p.setEnabled(false);
			// This also removes the page technician that was added when the project was chosen.
			p.getTechs().clear();
		}
		selectedProjects.clear();
		selectedProjectId = "";
		femaleTechSelected.clear();
		maleTechSelected.clear();
		showSelected();
	}

	private void showSelected() {
		// The screen less a tenth, in five columns. For example, 1080px gives (1080 - 108) / 5 =
		// 194px.
		int column = (App.screenWidth - App.screenWidth / 10) / 5;
		selectedList.setAdapter(new TechProjectAdapter(activity, selectedProjects, column, 0));
		selectedList.setVisibility(selectedProjects.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** 45: a project of this page was chosen or dropped; 46: its technicians changed. */
	public void onEventMainThread(EventMessage message) {
		if (message.getCode() == 45 && message.getData() instanceof RouteDetail) {
			RouteDetail p = (RouteDetail) message.getData();
			// Only the page whose lists the statics hold takes it (an older page may still listen).
			if (shown == null || shown != shopProjects && shown != onSiteProjects || !shown.contains(p))
				return;
			// getEnabled() is the state after the change: true means just chosen.
			if (p.getEnabled()) {
				// The first project chosen becomes the main project.
				if (selectedProjects.isEmpty())
					selectedProjectId = p.getId();
				// Leftover technicians are cleared so the page technician is always the only and
				// first entry.
				p.getTechs().clear();
				p.getTechs().add(tech);
				selectedProjects.add(p);
			} else if (p.getId().equals(selectedProjectId)) {
				// Dropping the main project resets every chosen project.
				resetSelection();
			} else {
				p.getTechs().clear();
				selectedProjects.remove(p);
			}
			((android.widget.BaseAdapter) projectList.getAdapter()).notifyDataSetChanged();
			// Also hides the selected list when the last project is dropped.
			showSelected();
		} else if (message.getCode() == 46) {
			showSelected();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ProjectInfoActivity.class);
		intent.putExtra("position", position);
		// Position is an index into shown. who 1 marks the technician page.
		intent.putExtra("type", currentTab);
		intent.putExtra("who", 1);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab already shown does nothing, so its choices are not reset.
		if (v == shopTab && currentTab != 0) {
			showTab(0);
		} else if (v == onSiteTab && currentTab != 1) {
			showTab(1);
		} else if (v.getId() == R.id.tech_project_select) {
			Intent intent = new Intent(activity, ProjectSelectActivity.class);
			intent.putExtra("who", 1);
			intent.putExtra("type", currentTab);
			startActivity(intent);
		}
	}
}
