/*
 * Lists the projects of one shared static list, chosen by the "who" and "type" extras, so the user
 * can pick among them. The list comes from ShopProjectFragment or TechProjectFragment and is given
 * to ProjectSelectAdapter as is. Item taps go to ProjectSelectItemClickListener, which also
 * receives the "who" value. The right title button just closes the screen.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.adapter.ProjectSelectAdapter;
import app.model.RouteDetail;

import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

import java.util.ArrayList;

public class ProjectSelectActivity extends BaseActivity {
	
	private ListView projectList;
	private ImageView emptyTip;
	
	ArrayList<RouteDetail> projects;
	ProjectSelectAdapter projectAdapter;
	
	int clickedPosition;
	private int onSiteType;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_project_select);
		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleView.setText("选择项目");
		rightButton.setText("确定");
		projectList = findViewById(R.id.project_select_list);
		emptyTip = findViewById(R.id.project_select_nothing_tip);
		
		Intent intent = getIntent();
		// 0取店铺的项目列表，否则取技师的项目列表
		int who = intent.getIntExtra("who", 0);
		// 0取店内项目列表，否则取上门项目列表
		int type = intent.getIntExtra("type", 0);
		onSiteType = intent.getIntExtra("on_site_type", 0);
		
		if (who == 0) {
			if (type == 0) {
				projects = ShopProjectFragment.shopProjects;
			} else {
				projects = ShopProjectFragment.onsiteProjects;
			}
		} else {
			if (type == 0) {
				projects = TechProjectFragment.shopProjects;
			} else {
				projects = TechProjectFragment.onSiteProjects;
			}
		}
		// A list that was never loaded closes the screen. Returning here avoids building an
		// adapter on null.
		if (projects == null) {
			finish();
			return;
		}
		// An empty but loaded list still gets an adapter. It also shows the empty-state image.
		if (projects.size() > 0) {
			emptyTip.setVisibility(View.GONE);
		} else {
			emptyTip.setVisibility(View.VISIBLE);
		}
		projectAdapter = new ProjectSelectAdapter(this, projects);
		projectList.setAdapter(projectAdapter);
		// 列表点击监听
		projectList.setOnItemClickListener(new ProjectSelectItemClickListener(this, who));
	}

	// 重置Dialog
	final void showResetDialog() {
		Builder builder = new Builder(this);
		builder.setTitle("友情提示");
		builder.setMessage("删除主项目将重置所有已选项目技师");
		builder.setPositiveButton(R.string.ok, new ProjectSelectDialogClickListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bar_right:
			finish();
			break;
		default:
			break;
		}
	}

}
