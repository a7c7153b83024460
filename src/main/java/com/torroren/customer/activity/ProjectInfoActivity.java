/*
 * Shows one project at a time from a shared project list in a swipeable pager, with its title,
 * price, duration, experience count, process, gift and a selected/unselected icon. initData picks
 * one of four static lists owned by ShopProjectFragment or TechProjectFragment from the "who" and
 * "type" extras and builds the pager from their covers and price types. showProject fills the
 * fields for a given index. Tapping the select row toggles the project's enabled flag and posts an
 * EventBus event. For the technician's main project, when other projects are also selected, it
 * asks for confirmation first.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ProjectPagerAdapter;
import app.model.EventMessage;
import app.model.RouteDetail;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProjectInfoActivity extends BaseActivity {

	private FrameLayout picHost;
	private ViewPager pager;
	private RelativeLayout selectLayout;
	private ImageView selectIcon;
	private TextView indexText;
	private TextView tuanPriceText;
	private TextView shopPriceText;
	private TextView shopPrice1Text;
	private TextView periodText;
	private TextView experienceText;
	private TextView processText;
	private TextView giftText;

	private ProjectPagerAdapter pagerAdapter;
	private LinearLayout priceHost1, priceHost2;
	private LinearLayout tipHost;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_project_info);
		initTitleBar();
		initData();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("确定");
		picHost = findViewById(R.id.project_info_pic_host);
		// Fixes the picture area to a 16:9 box at full screen width; for example, a width of 1080
		// gives a height of 1080 * 9 / 16 = 607 with integer division.
		picHost.setLayoutParams(new LinearLayout.LayoutParams(App.screenWidth, App.screenWidth * 9 / 16));
		pager = findViewById(R.id.project_info_pager);
		selectIcon = findViewById(R.id.project_info_select);
		selectLayout = findViewById(R.id.project_info_rl_select);
		selectLayout.setOnClickListener(this);
		indexText = findViewById(R.id.project_info_index);
		tuanPriceText = findViewById(R.id.project_info_tuan_price);
		shopPriceText = findViewById(R.id.project_info_shop_price);
		shopPrice1Text = findViewById(R.id.project_info_shop_price1);
		periodText = findViewById(R.id.project_info_period);
		experienceText = findViewById(R.id.project_info_experience);
		processText = findViewById(R.id.project_info_process);
		giftText = findViewById(R.id.project_info_gift);
		priceHost1 = findViewById(R.id.project_info_price_host1);
		priceHost2 = findViewById(R.id.project_info_price_host2);
		tipHost = findViewById(R.id.project_info_tip_host);
		// 页卡切换监听
		pager.setOnPageChangeListener(new ProjectInfoPageListener(this));
	}

	// 0取店铺的项目列表，否则取技师的项目列表
	int who;
	// 0取店内项目列表，否则取上门项目列表
	int type;
	// 点击项目索引值
	int position;
	private String[] projectImages;
	private int[] projectPriceTypes;

	private int projectCount;

	/**
	 * The intent's "who" and "type" extras default to 0 when absent, which selects the shop's
	 * in-store list. The same four-way choice is repeated in showProject and onSelectClick, so the
	 * three must stay in step.
	 */
	private void initData() {
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		type = intent.getIntExtra("type", 0);
		who = intent.getIntExtra("who", 0);

		ArrayList<RouteDetail> projects;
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
		// If the chosen static list has not been loaded, the screen closes at once. Returning here
		// keeps showProject from being called on a null list.
		if (projects == null) {
			finish();
			return;
		}
		projectCount = projects.size();
		projectImages = new String[projectCount];
		projectPriceTypes = new int[projectCount];
		// Copies only the cover and price type of each project into parallel arrays for the pager
		// adapter. Index i in both arrays matches index i in the list.
		for (int i = 0; i < projectCount; i++) {
			projectImages[i] = projects.get(i).getCover();
			projectPriceTypes[i] = projects.get(i).getPriceType();
		}
		pagerAdapter = new ProjectPagerAdapter(this, projectImages, projectPriceTypes);
		pager.setAdapter(pagerAdapter);
		// The pager is moved to the tapped item and the fields are filled for it directly, so the
		// first page shows correct data.
		pager.setCurrentItem(position);
		showProject(position);
	}

	/**
	 * The parameter shadows the field of the same name. This method renders whichever index it is
	 * given and does not write the field.
	 */
	void showProject(int position) {
		RouteDetail project;
		if (who == 0) {
			if (type == 0) {
				project = ShopProjectFragment.shopProjects.get(position);
			} else {
				project = ShopProjectFragment.onsiteProjects.get(position);
			}
		} else {
			if (type == 0) {
				project = TechProjectFragment.shopProjects.get(position);
			} else {
				project = TechProjectFragment.onSiteProjects.get(position);
			}
		}
		// The tip block is shown only for on-site lists, that is, when type is not 0.
		if (type == 0) {
			tipHost.setVisibility(View.GONE);
		} else {
			tipHost.setVisibility(View.VISIBLE);
		}
		titleView.setText(project.getTitle());
		titleView.resetTextSize();
		// Index is shown 1-based; position 0 in a list of 5 reads "1 / 5".
		indexText.setText((position + 1) + " / " + projectCount);
		// Price type 0 shows a single price in the second block. Any other value shows both the
		// price and the shop price in the first block.
		if (project.getPriceType() == 0) {
			priceHost1.setVisibility(View.GONE);
			priceHost2.setVisibility(View.VISIBLE);
			shopPrice1Text.setText("￥" + project.getPrice());
		} else {
			priceHost1.setVisibility(View.VISIBLE);
			priceHost2.setVisibility(View.GONE);
			tuanPriceText.setText("￥" + project.getPrice());
			shopPriceText.setText("￥" + project.getShopPrice());
		}
		periodText.setText(project.getDuration() + "分钟");
		experienceText.setText("已有" + project.getExperienceCount() + "人体验过");
		processText.setText(project.getProcess());

		String gift = project.getGift();
		// A null or empty gift is displayed as "无".
		if (gift == null || "".equals(gift)) {
			giftText.setText("无");
		} else {
			giftText.setText(gift);
		}
		updateSelectIcon(project.getEnabled());
	}

	// 同步Icon ui
	final void updateSelectIcon(boolean enable) {
		if (enable) {
			selectIcon.setImageResource(R.drawable.icon_selected);
		} else {
			selectIcon.setImageResource(R.drawable.icon_unselected);
		}
	}

	// 点击选择图标
	private void onSelectClick() {
		RouteDetail project;
		if (who == 0) {
			if (type == 0) {
				project = ShopProjectFragment.shopProjects.get(position);
			} else {
				project = ShopProjectFragment.onsiteProjects.get(position);
			}
		} else {
			if (type == 0) {
				project = TechProjectFragment.shopProjects.get(position);
			} else {
				project = TechProjectFragment.onSiteProjects.get(position);
			}
		}

		// Toggles directly for any shop-side project, or for a technician project whose id is not
		// TechProjectFragment.selectedProjectId. The event carries both the project and its index.
		if (who == 0 || !project.getId().equals(TechProjectFragment.selectedProjectId)) {
			// 点击的不是主项目
			project.setEnabled(!project.getEnabled());
			updateSelectIcon(project.getEnabled());
			EventMessage event = new EventMessage(45);
			event.setData(project);
			event.setPosition(position);
			EventBus.getDefault().post(event);
		} else if (who == 1 && project.getId().equals(TechProjectFragment.selectedProjectId)) {
			// 点击的是主项目
			if (TechProjectFragment.selectedProjects.size() > 1) {
				// 说明有其他项目被选中
				showResetDialog();
			} else {
				// 只是主项目选中
				project.setEnabled(!project.getEnabled());
				updateSelectIcon(project.getEnabled());
				EventMessage event = new EventMessage(45);
				event.setData(project);
				event.setPosition(position);
				EventBus.getDefault().post(event);
			}
		}
	}

	// 重置Dialog
	private void showResetDialog() {
		Builder builder = new Builder(this);
		builder.setTitle("友情提示");
		builder.setMessage("删除主项目将重置所有已选项目技师");
		builder.setPositiveButton(R.string.ok, new ProjectInfoDialogClickListener(this));
		// A null listener on the cancel button only dismisses the dialog and leaves the selection
		// unchanged.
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
		// 选择项目
		case R.id.project_info_rl_select:
			onSelectClick();
			break;
		default:
			break;
		}
	}

}
