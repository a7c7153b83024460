/*
 * Starts a location request when the view is built. The first fix stops it, saves the coordinates
 * in App and sends two list requests for that point, one for shops and one for technicians. Each
 * reply goes to its own ListCallback, which appends the parsed items to the matching list and
 * refreshes both adapters. The location client is also stopped when the view is destroyed.
 */
package com.torroren.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.torroren.customer.App;
import com.torroren.customer.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.adapter.NearbyShopAdapter2;
import app.adapter.NearbyTechAdapter2;
import app.helper.ErrorHandler;
import app.model.PlaceInfo;
import app.model.TripDetail;
import app.net.BaseTask;
import app.net.ShopListTask;

/**
 * 首页: nearby shops and nearby technicians around the location fix.
 */
public class HomeFragment extends BaseFragment implements BDLocationListener {

	List<PlaceInfo> shops = new ArrayList<PlaceInfo>();
	List<TripDetail> techs = new ArrayList<TripDetail>();
	NearbyShopAdapter2 shopAdapter;
	NearbyTechAdapter2 techAdapter;
	LocationClient locationClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		bindActivity();
		ListView shopList = (ListView) view.findViewById(R.id.home_shop_list);
		ListView techList = (ListView) view.findViewById(R.id.home_tech_list);
		shopAdapter = new NearbyShopAdapter2(activity, shops);
		techAdapter = new NearbyTechAdapter2(activity, techs);
		shopList.setAdapter(shopAdapter);
		techList.setAdapter(techAdapter);
		shopList.setOnItemClickListener(new HomeShopClickListener(this));
		techList.setOnItemClickListener(new HomeTechClickListener(this));
		locationClient = new LocationClient(activity);
		locationClient.registerLocationListener(this);
		locationClient.start();
		return view;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopped at the first fix so the lists load once for each view.
		locationClient.stop();
		App.currentLatitude = location.getLatitude();
		App.currentLongitude = location.getLongitude();
		// The coordinates go to the server as decimal strings made from the doubles.
		String lat = location.getLatitude() + "", lng = location.getLongitude() + "";
		new ShopListTask(activity, new ListCallback(true), lat, lng, 1, 10, 0).execute();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("latitude", lat);
		params.put("longitude", lng);
		// Asks for the first page of 10 technicians.
		params.put("page", "1");
		params.put("page_size", "10");
		new BaseTask(activity, "/tech/nearby", params, new ListCallback(false), false) {
		}.execute();
	}

	/** Fills the shop list or the technician list from the server's datalist. */
	class ListCallback implements BaseTask.TaskListener {
		/**
		 * True sends items into shops; false sends them into techs.
		 */
		final boolean isShop;

		ListCallback(boolean isShop) {
			this.isShop = isShop;
		}

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject object = new JSONObject(result);
				int statusCode = object.getInt("statusCode");
				if (statusCode != 1) {
					ErrorHandler.handleError(activity, statusCode, new Throwable(object.getString("message")));
					return;
				}
				JSONArray list = object.getJSONObject("data").getJSONArray("datalist");
				// Items are appended, so each reply adds to whatever is already in the list.
				for (int i = 0; i < list.length(); i++) {
					if (isShop) {
						shops.add(PlaceInfo.fromJson(list.getJSONObject(i)));
					} else {
						techs.add(TripDetail.fromJson(list.getJSONObject(i)));
					}
				}
				// Both adapters are notified whichever list changed.
				shopAdapter.notifyDataSetChanged();
				techAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				// Any parse failure is reported as service busy.
				ErrorHandler.handleError(activity, ErrorHandler.ERROR_SERVICE_BUSY, e);
			}
		}

		@Override
		public void onFailed() {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the location client in case no fix arrived before the view was destroyed.
		locationClient.stop();
	}
}
