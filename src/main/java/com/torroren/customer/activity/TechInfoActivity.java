/*
 * Loads one technician's details by "tech_id" and fills the header, the picture grid and the
 * project and card fragments. It also shows a time table for three days. The chosen time is kept
 * in the static reserveTime, which TechnicianSelect reads in mode 0, so onCreate resets it to -1.
 * The time adapter's selection listener changes with the situation: the default
 * timeChangeListener, a booking listener after tapping book with no time chosen, or a service-time
 * listener after event 54. onResume puts the default back. showDay and the day and book clicks all
 * need tech, so they do nothing until the detail reply arrives.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.fragment.TechCardFragment;
import com.torroren.customer.fragment.TechProjectFragment;
import com.torroren.customer.view.MyListView;
import com.torroren.customer.view.MyScrollView;

import app.adapter.TechTimeAdapter;
import app.helper.ActivityHelper;
import app.helper.ImageDisplayer;
import app.helper.ToastUtils;
import app.listener.TickListener;
import app.model.EventMessage;
import app.model.RouteDetail;
import app.model.TimeSlot;
import app.model.UserProfile2;
import app.net.BaseTask;
import app.net.ShopTask;
import app.net.TechTask;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 技师详情: the technician from the server, their pictures, the projects and cards tabs, and the
 * time table to book a time on. The title fades in over the header as the page scrolls.
 */
public class TechInfoActivity extends BaseActivity {

	/** The chosen service time, -1 while none is chosen. */
	public static long reserveTime = -1;

	/**
	 * techId comes from the intent; shopId and shopName come from the detail reply.
	 */
	String techId, shopId, shopName;
	/** The on-site service address, picked or added (event 50). */
	UserProfile2 selectedAddress;
	MyScrollView scrollView;
	View titleMask, tabHost, bindHost;
	ImageView backButton, collectButton;
	boolean isFavorite;
	float scrollRatio;
	TextView titleText, selectTimeText;

	private TextView nameText, shopText, rateText;
	private TextView[] tabs = new TextView[4], days = new TextView[3];
	private GridView picGrid;
	private TechProjectFragment projectFragment;
	private TechCardFragment cardFragment;
	private MyListView timeList;
	private TechTimeAdapter timeAdapter;
	private JSONObject tech;
	private final TickListener timeChangeListener = new TechInfoTimeChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_info);
		reserveTime = -1;
		techId = getIntent().getStringExtra("tech_id");
		// The header is 16:9 of the screen width; for example, 1080 px wide gives 1080 * 9 / 16 =
		// 607 px after integer division.
		findViewById(R.id.tech_info_header).getLayoutParams().height = App.screenWidth * 9 / 16;
		scrollView = findViewById(R.id.tech_info_scroll);
		scrollView.setOnScrollListener(new TechInfoScrollListener(this));
		titleMask = findViewById(R.id.tech_info_title_mask);
		titleMask.setAlpha(0);
		backButton = findViewById(R.id.tech_info_back);
		backButton.setOnClickListener(this);
		collectButton = findViewById(R.id.tech_info_collect);
		titleText = findViewById(R.id.tech_info_title);
		tabHost = findViewById(R.id.tech_info_tab_host);
		bindHost = findViewById(R.id.tech_info_bind_host);
		nameText = findViewById(R.id.tech_info_name);
		shopText = findViewById(R.id.tech_info_shop);
		rateText = findViewById(R.id.tech_info_rate);
		picGrid = findViewById(R.id.tech_info_pics);
		selectTimeText = findViewById(R.id.tech_info_select_time);
		timeList = findViewById(R.id.tech_info_time_list);
		// The order matters: showPage treats indexes 0 and 2 as the project tabs and 1 and 3 as
		// the card tabs.
		int[] tabIds = {R.id.tech_info_tab_project, R.id.tech_info_tab_card, R.id.tech_info_bind_project, R.id.tech_info_bind_card};
		for (int i = 0; i < 4; i++) {
			tabs[i] = findViewById(tabIds[i]);
			tabs[i].setOnClickListener(this);
		}
		int[] dayIds = {R.id.tech_info_day0, R.id.tech_info_day1, R.id.tech_info_day2};
		for (int i = 0; i < 3; i++) {
			days[i] = findViewById(dayIds[i]);
			days[i].setOnClickListener(this);
		}
		findViewById(R.id.tech_info_book).setOnClickListener(this);
		// Both fragments come from the layout, so they already exist when the detail reply calls
		// bindData on them.
		projectFragment = (TechProjectFragment) getFragmentManager().findFragmentById(R.id.tech_info_project);
		cardFragment = (TechCardFragment) getFragmentManager().findFragmentById(R.id.tech_info_card);
		// Registered here for events 50 and 54 and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
		form.put("tech_id", techId);
		new TechTask(this, TechTask.DETAIL, form, new BaseTask.TaskListener() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// Only statusCode 1 counts as success; any other code shows the server's
					// message instead.
					if (object.getInt("statusCode") == 1) {
						showTech(object.getJSONObject("data"));
					} else {
						ToastUtils.showToast(TechInfoActivity.this, object.getString("message"));
					}
				} catch (Exception e) {
					// A missing key in showTech also lands here, because JSONObject's getters
					// throw on absent keys.
					ToastUtils.showToast(TechInfoActivity.this, "数据解析失败");
				}
			}

			@Override
			public void onFailed() {
				ToastUtils.showToast(TechInfoActivity.this, "网络连接失败");
			}
		}, true).execute();
	}

	private void showTech(JSONObject data) throws Exception {
		// Kept so that showDay can reread the busy list and working hours on each day switch.
		tech = data;
		shopId = data.getString("shop_id");
		shopName = data.getString("shop_name");
		nameText.setText(data.getString("tech_name") + "(" + data.getString("tech_no") + "号)");
		titleText.setText(data.getString("tech_name"));
		shopText.setText(shopName);
		rateText.setText("评分:" + data.getString("rate") + "分   " + data.getInt("order_count") + "单");
		ImageDisplayer.getInstance().display(data.getString("avatar"), R.drawable.icon_default_big,
				(ImageView) findViewById(R.id.tech_info_avatar), 0);
		JSONArray list = data.getJSONArray("pics");
		String[] pics = new String[list.length()];
		for (int i = 0; i < pics.length; i++) pics[i] = list.getString(i);
		ActivityHelper.setupGridWithAdapter(this, picGrid, 4, pics.length, pics);
		picGrid.setOnItemClickListener(new TechInfoGalleryClickListener(this, pics));
		projectFragment.bindData(data);
		cardFragment.bindData(data.getJSONArray("vip_cards"), data.getJSONArray("times_cards"),
				data.getDouble("vip_discount"), data.getDouble("ci_discount"));
		// Shows the first page and today once the data is bound; the showDay call also creates the
		// time adapter.
		showPage(0);
		showDay(0);
	}

	/** 0 the projects, 1 the cards; the pinned tab bar follows. */
	private void showPage(int page) {
		projectFragment.getView().setVisibility(page == 0 ? View.VISIBLE : View.GONE);
		cardFragment.getView().setVisibility(page == 1 ? View.VISIBLE : View.GONE);
		// For example, page 1 colors tabs 1 and 3 green and tabs 0 and 2 in the other color, which
		// keeps the scrolling bar and its pinned copy in step.
		for (int i = 0; i < 4; i++)
			tabs[i].setTextColor(getResources().getColor(i % 2 == page ? R.color.green : R.color.two_level));
	}

	/** The time table of today (0), tomorrow (1) or the day after (2). */
	private void showDay(int day) {
		ArrayList<TimeSlot> busy = new ArrayList<TimeSlot>();
		try {
			JSONArray list = tech.getJSONArray("busy");
			for (int i = 0; i < list.length(); i++)
				busy.add(new TimeSlot(list.getJSONObject(i).getLong("start"), list.getJSONObject(i).getLong("end")));
			long begin = tech.getLong("begin_time"), end = tech.getLong("end_time");
			// The adapter takes 0 to mean no selection, where reserveTime uses -1.
			long selected = reserveTime == -1 ? 0 : reserveTime;
			// Created on the first call and only refreshed afterwards, so the selection listener
			// set on it survives day switches.
			if (timeAdapter == null) {
				timeAdapter = new TechTimeAdapter(this, busy, 10, 30, during(), begin, end, selected, day);
				timeAdapter.setSelectionListener(timeChangeListener);
				timeList.setAdapter(timeAdapter);
			} else {
				timeAdapter.refresh(this, busy, 10, 30, during(), begin, end, selected, day);
			}
		} catch (Exception e) {
			// After a parse error the table keeps its previous contents, but the day buttons below
			// still change color.
			ToastUtils.showToast(this, "数据解析失败");
		}
		for (int i = 0; i < 3; i++)
			days[i].setTextColor(getResources().getColor(i == day ? R.color.green : R.color.two_level));
	}

	/** Minutes of the longest chosen project, 60 while none is chosen. */
	private int during() {
		int minutes = 0;
		for (RouteDetail project : TechProjectFragment.selectedProjects)
			minutes = Math.max(minutes, project.getDuration());
		// For example, projects of 45 and 90 minutes give 90.
		return minutes == 0 ? 60 : minutes;
	}

	/** Asks the server whether the technician is still free at the chosen time. */
	void checkReserveTime() {
		new ShopTask(this, ShopTask.RESERVE_CHECK, new BaseTask.TaskListener() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// When the technician is no longer free, the time is cleared, so the next book
					// tap asks for a new one.
					if (object.getInt("statusCode") != 1) {
						ToastUtils.showToast(TechInfoActivity.this, object.getString("message"));
						reserveTime = -1;
						selectTimeText.setText("请选择服务时间");
					}
				} catch (Exception e) {
					ToastUtils.showToast(TechInfoActivity.this, "数据解析失败");
				}
			}

			// A network failure keeps the chosen time as it is.
			@Override
			public void onFailed() {
			}
		}, "reserve_time", String.valueOf(reserveTime), "during", String.valueOf(during()), "tech_ids", techId).execute();
	}

	/** 50: an address was picked or added; 54: technicians are to be added before a time is chosen. */
	public void onEventMainThread(EventMessage message) {
		if (message.getCode() == 50) {
			selectedAddress = (UserProfile2) message.getData();
		} else if (message.getCode() == 54 && timeAdapter != null) {
			ToastUtils.showToast(this, "请先选择服务时间");
			timeAdapter.setSelectionListener(new TechInfoServiceTimeListener(this));
			scrollView.post(new TechInfoScrollToEndRunnable(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this page drops any one-off listener set by the book button or by event
		// 54.
		if (timeAdapter != null)
			timeAdapter.setSelectionListener(timeChangeListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tech_info_back:
			finish();
			break;
		case R.id.tech_info_tab_project:
		case R.id.tech_info_bind_project:
			showPage(0);
			break;
		case R.id.tech_info_tab_card:
		case R.id.tech_info_bind_card:
			showPage(1);
			break;
		case R.id.tech_info_day0:
		case R.id.tech_info_day1:
		case R.id.tech_info_day2:
			// Day buttons do nothing before the detail reply, because showDay reads tech.
			if (tech != null) {
				// Maps the tapped view to 0, 1 or 2 by identity with the days array.
				showDay(v == days[0] ? 0 : v == days[1] ? 1 : 2);
				scrollView.post(new TechInfoScrollBottomRunnable(this));
			}
			break;
		case R.id.tech_info_book:
			if (tech == null)
				break;
			// -1 means no time has been chosen yet.
			if (reserveTime == -1) {
				// Picking a time now books at once.
				ToastUtils.showToast(this, "请选择服务时间");
				timeAdapter.setSelectionListener(new TechInfoBookListener(this));
				scrollView.post(new TechInfoScrollDownRunnable(this));
			} else {
				// With a time already chosen, the same booking step runs at once with that time.
				new TechInfoBookListener(this).onTick(reserveTime);
			}
			break;
		default:
			break;
		}
	}
}
