/*
 * Shows one shop's page and lets the user pick a service time and book. onCreate binds the views,
 * adds the project, card and review fragments, registers with EventBus and requests the shop.
 * showShop then fills the header, hands the JSON to each fragment and builds the time grid from
 * the shop's opening hours. The static serviceTime holds the chosen time for the whole page and is
 * reset on each creation. The grid's selection listener is swapped between the time-change,
 * time-select and book listeners, and onResume puts back the time-change one.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopCardFragment;
import com.torroren.customer.fragment.ShopEvaluateFragment;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.view.HorizontalListView;
import com.torroren.customer.view.MyListView;
import com.torroren.customer.view.MyScrollView;

import app.adapter.PicGridAdapter;
import app.adapter.TechTimeAdapter;
import app.helper.ErrorHandler;
import app.helper.ToastUtils;
import app.model.EventMessage;
import app.model.RouteDetail;
import app.model.TripDetail;
import app.model.UserProfile2;
import app.net.BaseTask;
import app.net.ShopTask;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺详情: the shop ("shop_id", "distance" in metres) with its pictures, projects, cards and
 * reviews as tabs, and the service time chosen on the time grid; the book button books the chosen
 * projects and technicians (ShopInfoBookListener).
 */
public class ShopInfoActivity1 extends BaseActivity {

	// the chosen service time, -1 for none; the project and technician pages read it
	public static long serviceTime = -1;

	TextView selectTimeText;
	/**
	 * Runnables are posted to it so that they run on the UI thread after the work already queued
	 * there.
	 */
	MyScrollView scrollView;
	View titleMask;
	ImageView backIcon;
	TextView titleText;
	View tabHost, bindHost;
	/**
	 * shopName is set only once the shop detail arrives.
	 */
	String shopId, shopName;
	/** The on-site service address, added when booking on site (event 50). */
	UserProfile2 selectedAddress;

	private HorizontalListView gallery;
	private TextView nameText, rateText, addressText, phoneText;
	private View projectHost, cardHost, evaluateHost, timeHost;
	private MyListView timeList;
	private TechTimeAdapter timeAdapter;
	/**
	 * The shop's opening window from the detail answer; showDay rebuilds the grid from it for
	 * another day.
	 */
	private long beginTime, endTime;
	/**
	 * The default grid listener, restored in onResume after event 54 or the book button has
	 * replaced it.
	 */
	private final ShopInfoTimeChangeListener timeChangeListener = new ShopInfoTimeChangeListener(this);

	ShopProjectFragment projectFragment = new ShopProjectFragment();
	private ShopCardFragment cardFragment = new ShopCardFragment();
	private ShopEvaluateFragment evaluateFragment = new ShopEvaluateFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_info1);
		// Reset because the field is static; otherwise a time chosen on an earlier shop page would
		// carry into this one.
		serviceTime = -1;
		shopId = getIntent().getStringExtra("shop_id");
		scrollView = findViewById(R.id.shop_info1_scroll);
		scrollView.setOnScrollListener(new ShopInfoScrollListener(this));
		gallery = findViewById(R.id.shop_info1_gallery);
		// Makes the gallery 16:9 at full screen width. For example, a 1080-pixel screen gives 1080
		// * 9 / 16 = 607 pixels, since integer division drops the .5.
		gallery.setLayoutParams(new LinearLayout.LayoutParams(App.screenWidth, App.screenWidth * 9 / 16));
		titleMask = findViewById(R.id.shop_info1_title_mask);
		backIcon = findViewById(R.id.bar_left);
		backIcon.setOnClickListener(this);
		titleText = findViewById(R.id.shop_info1_title);
		nameText = findViewById(R.id.shop_info1_name);
		rateText = findViewById(R.id.shop_info1_rate);
		addressText = findViewById(R.id.shop_info1_address);
		phoneText = findViewById(R.id.shop_info1_phone);
		tabHost = findViewById(R.id.shop_info1_tab_host);
		bindHost = findViewById(R.id.shop_info1_bind_host);
		// The sticky bar and the inline tab row hold the same three ids, and both are wired to
		// onClick, so a tap on either switches the tab.
		for (int id : new int[] { R.id.shop_info1_tab_project, R.id.shop_info1_tab_card, R.id.shop_info1_tab_evaluate }) {
			tabHost.findViewById(id).setOnClickListener(this);
			bindHost.findViewById(id).setOnClickListener(this);
		}
		projectHost = findViewById(R.id.shop_info1_project_host);
		cardHost = findViewById(R.id.shop_info1_card_host);
		evaluateHost = findViewById(R.id.shop_info1_evaluate_host);
		timeHost = findViewById(R.id.shop_info1_time_host);
		selectTimeText = findViewById(R.id.shop_info1_time);
		timeList = findViewById(R.id.shop_info1_time_list);
		findViewById(R.id.shop_info1_day0).setOnClickListener(this);
		findViewById(R.id.shop_info1_day1).setOnClickListener(this);
		findViewById(R.id.shop_info1_day2).setOnClickListener(this);
		findViewById(R.id.shop_info1_book).setOnClickListener(this);
		// All three fragments are added in one transaction; their data arrives later from showShop
		// through bindData.
		getFragmentManager().beginTransaction().add(R.id.shop_info1_project_host, projectFragment)
				.add(R.id.shop_info1_card_host, cardFragment).add(R.id.shop_info1_evaluate_host, evaluateFragment)
				.commit();
		// Paired with unregister in onDestroy; onEventMainThread receives the messages.
		EventBus.getDefault().register(this);
		// shopCallback is a field initialised at construction, so it already exists when onCreate
		// runs.
		new ShopTask(this, ShopTask.DETAIL, shopCallback, "shop_id", shopId).execute();
	}

	private final BaseTask.TaskListener shopCallback = new BaseTask.TaskListener() {
		@Override
		public void onSuccess(String content) {
			try {
				JSONObject object = new JSONObject(content);
				int statusCode = object.getInt("statusCode");
				if (statusCode == 1) {
					showShop(object.getJSONObject("data"));
				} else {
					ErrorHandler.handleError(ShopInfoActivity1.this, statusCode, new Throwable(object.getString("message")));
				}
			} catch (Exception e) {
				ErrorHandler.handleError(ShopInfoActivity1.this, 105, e);
			}
		}

		@Override
		public void onFailed() {
			ErrorHandler.handleError(ShopInfoActivity1.this, 101, null);
		}
	};

	/**
	 * Everything is read with get calls, so a missing key throws before the later parts are bound,
	 * and shopCallback reports it as 105.
	 */
	private void showShop(JSONObject shop) throws Exception {
		JSONArray array = shop.getJSONArray("pics");
		String[] pics = new String[array.length()];
		for (int i = 0; i < pics.length; i++) {
			pics[i] = array.getString(i);
		}
		gallery.setAdapter(new PicGridAdapter(this, pics, App.screenWidth * 9 / 16));
		gallery.setOnItemClickListener(new ShopInfoGalleryClickListener(this, pics));
		shopName = shop.getString("shop_name");
		nameText.setText(shop.getString("shop_name"));
		titleText.setText(shop.getString("shop_name"));
		rateText.setText("环境:" + shop.getString("env") + "/服务:" + shop.getString("service") + "   "
				+ shop.getInt("order_count") + "单");
		// The distance is in metres and defaults to -1. For example, 2345 shows as "  2.3km",
		// while a negative value adds nothing.
		double distance = getIntent().getDoubleExtra("distance", -1);
		addressText.setText(shop.getString("address")
				+ (distance < 0 ? "" : String.format("  %.1fkm", distance / 1000)));
		phoneText.setText(shop.getString("contact_phone"));
		projectFragment.bindData(shop);
		cardFragment.bindData(shop.getJSONArray("vip_cards"), shop.getJSONArray("times_cards"),
				shop.getDouble("vip_discount"), shop.getDouble("ci_discount"));
		evaluateFragment.bindData(shop.getJSONArray("evaluates"), shopId, shop.getInt("evaluate_count"));
		beginTime = shop.getLong("begin_time");
		endTime = shop.getLong("end_time");
		// Starts on today with the current serviceTime, which onCreate reset to -1. The same empty
		// list and zeros are passed as in showDay; only the day mode differs.
		timeAdapter = new TechTimeAdapter(this, new ArrayList(), 0, 0, 0, beginTime, endTime, serviceTime,
				TechTimeAdapter.MODE_TODAY);
		timeAdapter.setSelectionListener(timeChangeListener);
		timeList.setAdapter(timeAdapter);
	}

	/** Asks the server whether the chosen time can be booked with the technicians chosen so far. */
	void checkReserveTime() {
		// during is the longest chosen project, not the sum: projects of 60 and 90 minutes send
		// 90.
		int during = 0;
		StringBuilder techIds = new StringBuilder();
		for (RouteDetail project : ShopProjectFragment.selectedProjects) {
			during = Math.max(during, project.getDuration());
			for (TripDetail tech : project.getTechs()) {
				// Technician ids from all chosen projects, joined by commas; a technician chosen
				// in two projects appears twice.
				techIds.append(techIds.length() == 0 ? "" : ",").append(tech.getTechId());
			}
		}
		new ShopTask(this, ShopTask.RESERVE_CHECK, new BaseTask.TaskListener() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject object = new JSONObject(content);
					// Only a refusal is shown; a status of 1 needs no action.
					if (object.getInt("statusCode") != 1) {
						ToastUtils.showToast(ShopInfoActivity1.this, object.getString("message"));
					}
				} catch (Exception e) {
					ErrorHandler.handleError(ShopInfoActivity1.this, 105, e);
				}
			}

			@Override
			public void onFailed() {
				ErrorHandler.handleError(ShopInfoActivity1.this, 101, null);
			}
		}, "reserve_time", serviceTime + "", "during", during + "", "tech_ids", techIds.toString()).execute();
	}

	// 45: the chosen projects changed; 50: an on-site address was added; 54: technicians asked for
	// before a time was chosen
	public void onEventMainThread(EventMessage message) {
		// Code 50 stores the address for the booking that follows.
		if (message.getCode() == 50) {
			selectedAddress = (UserProfile2) message.getData();
		} else if (message.getCode() == 45) {
			// Code 45 posts a runnable to the scroll view.
			scrollView.post(new ShopInfoScrollBottomRunnable2(this));
		} else if (message.getCode() == 54) {
			ToastUtils.showToast(this, "请先选择服务时间");
			// The grid's next pick goes to ShopInfoTimeSelectListener instead; onResume restores
			// the usual listener.
			timeAdapter.setSelectionListener(new ShopInfoTimeSelectListener(this));
			scrollView.post(new ShopInfoScrollBottomRunnable(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// timeAdapter is null until the shop detail has arrived.
		if (timeAdapter != null) {
			timeAdapter.setSelectionListener(timeChangeListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void showTab(View host) {
		projectHost.setVisibility(host == projectHost ? View.VISIBLE : View.GONE);
		// The time grid is shown only with the projects tab.
		timeHost.setVisibility(host == projectHost ? View.VISIBLE : View.GONE);
		cardHost.setVisibility(host == cardHost ? View.VISIBLE : View.GONE);
		evaluateHost.setVisibility(host == evaluateHost ? View.VISIBLE : View.GONE);
	}

	private void showDay(int mode) {
		// Before the shop detail arrives there is no grid, so the day buttons do nothing.
		if (timeAdapter != null) {
			timeAdapter.refresh(this, new ArrayList(), 0, 0, 0, beginTime, endTime, serviceTime, mode);
			scrollView.post(new ShopInfoScrollBottomRunnable3(this));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shop_info1_tab_project:
			showTab(projectHost);
			break;
		case R.id.shop_info1_tab_card:
			showTab(cardHost);
			break;
		case R.id.shop_info1_tab_evaluate:
			showTab(evaluateHost);
			break;
		case R.id.shop_info1_day0:
			showDay(TechTimeAdapter.MODE_TODAY);
			break;
		case R.id.shop_info1_day1:
			showDay(TechTimeAdapter.MODE_TOMORROW);
			break;
		case R.id.shop_info1_day2:
			showDay(TechTimeAdapter.MODE_AFTER_TOMORROW);
			break;
		case R.id.shop_info1_book:
			// No booking is possible until the shop detail has built the grid.
			if (timeAdapter == null) {
				break;
			}
			if (serviceTime == -1) {
				// picking a time now books at once
				ToastUtils.showToast(this, "请选择服务时间");
				// Once this listener is set, picking a time books at once.
				timeAdapter.setSelectionListener(new ShopInfoBookListener(this));
				scrollView.post(new ShopInfoScrollBottomRunnable(this));
			} else {
				// With a time already chosen, the book listener runs directly, as if that time had
				// just been picked.
				new ShopInfoBookListener(this).onTick(serviceTime);
			}
			break;
		default:
			break;
		}
	}
}
