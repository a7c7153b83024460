/*
 * Shows nearby technicians on a Baidu map around the user's first location fix. initTitleBar
 * builds the views, map and location client; onResume and onPause start and stop both, and the
 * first fix centres the map and requests up to 100 technicians nearby. initMarkers turns a
 * technician list into TechnicianItemHolder markers whose icons are snapshots of an inflated label
 * view. selectTechnician moves the highlight between them and keeps the pager, arrows, info panel
 * and camera in step.
 */
package com.torroren.customer.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torroren.customer.App;
import com.torroren.customer.R;

import app.adapter.GalleryPagerAdapter;
import app.helper.NumberFormatter;
import app.model.TripRoute;
import app.net.TechTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 地图找技师: the technicians near the location fix as markers; a marker, the avatar pager or the
 * arrows select one and show it below the map, a tap on the map clears the choice.
 */
public class MapOfTechnicianActivity extends BaseActivity implements BDLocationListener {
    ArrayList<TripRoute> technicianList;
    /**
     * One holder per marker, in the order of the list given to initMarkers; its indices drive the
     * arrows and the pager.
     */
    List<TechnicianItemHolder> technicianItems = new ArrayList<TechnicianItemHolder>();
    /**
     * Null when nothing is selected; indexOf then gives -1 and both arrows do nothing.
     */
    TechnicianItemHolder selectedTechnician;
    GalleryPagerAdapter techAdapter;
    ViewPager techPager;
    ViewPager.OnPageChangeListener pageChangeListener = new MapOfTechnicianPageChangeListener(this);
    LinearLayout infoLayout;
    ImageView leftArrow, rightArrow;
    TextView nameView, rateView, addressView, distanceView;
    /**
     * Null until the first fix; once set it is never replaced, so later fixes are ignored.
     */
    LatLng currentLocation;
    MapView mapView;
    BaiduMap baiduMap;
    LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before the layout inflates or any MapView is built.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_near_on_map);
        // initTitleBar is overridden to build the whole screen, not only the title bar.
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleView.setText("技师地图");
        // The image and info area is 16:9 to the screen width, so 1080 px wide gives 607 px high.
        findViewById(R.id.near_on_map_image_info_layout).getLayoutParams().height = App.screenWidth * 9 / 16;
        infoLayout = findViewById(R.id.near_on_map_info_layout);
        techPager = findViewById(R.id.near_on_map_image_info_shoplogo_galary);
        leftArrow = findViewById(R.id.near_on_map_image_info_left_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow = findViewById(R.id.near_on_map_image_info_right_arrow);
        rightArrow.setOnClickListener(this);
        nameView = findViewById(R.id.near_on_map_image_info_shopname);
        rateView = findViewById(R.id.near_on_map_image_info_rate);
        addressView = findViewById(R.id.near_on_map_info_address);
        distanceView = findViewById(R.id.near_on_map_info_distance);
        findViewById(R.id.near_on_map_large).setOnClickListener(this);
        findViewById(R.id.near_on_map_small).setOnClickListener(this);
        findViewById(R.id.near_on_map_my_loction).setOnClickListener(this);
        // Built in code with compass, scale bar, zoom buttons and overlook gestures off; the
        // screen's own buttons zoom and recentre.
        mapView = new MapView(this, new BaiduMapOptions().compassEnabled(false).scaleControlEnabled(false)
                .zoomControlsEnabled(false).overlookingGesturesEnabled(false));
        ((RelativeLayout) findViewById(R.id.near_on_map_map_layout)).addView(mapView,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(new MapOfTechnicianMapClickListener(this));
        baiduMap.setOnMarkerClickListener(new MapOfTechnicianMarkerClickListener(this));
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll gives Baidu coordinates, the system the map and its markers use.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Read before the switch; -1 when nothing is selected.
        int index = technicianItems.indexOf(selectedTechnician);
        switch (view.getId()) {
            case R.id.near_on_map_large:
            case R.id.near_on_map_small:
                // Large adds one zoom level and small takes one off, so 15 becomes 16 or 14.
                float zoom = baiduMap.getMapStatus().zoom + (view.getId() == R.id.near_on_map_large ? 1 : -1);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                break;
            case R.id.near_on_map_my_loction:
                if (currentLocation != null)
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLocation));
                break;
            case R.id.near_on_map_image_info_left_arrow:
                if (index > 0)
                    selectTechnician(technicianItems.get(index - 1));
                break;
            case R.id.near_on_map_image_info_right_arrow:
                // index >= 0 keeps the right arrow from jumping to the first technician when none
                // is selected, since -1 + 1 would be 0.
                if (index >= 0 && index + 1 < technicianItems.size())
                    selectTechnician(technicianItems.get(index + 1));
                break;
        }
    }

    /** One marker per technician; technicianItems.get(i) belongs to techs.get(i). */
    void initMarkers(ArrayList<TripRoute> techs) {
        // Clears every overlay, the location marker too, which is why that marker is added back at
        // the end once a fix exists.
        baiduMap.clear();
        technicianItems.clear();
        selectedTechnician = null;
        for (TripRoute tech : techs) {
            TechnicianItemHolder item = new TechnicianItemHolder(LayoutInflater.from(this)
                    .inflate(R.layout.item_shop_on_map, mapView, false), tech);
            item.nameView.setText(tech.getTechName());
            // draw needs markerOptions first, since it puts the icon on these options and adds
            // them to the map.
            item.markerOptions = new MarkerOptions().position(tech.getLocation());
            item.draw();
            technicianItems.add(item);
        }
        if (currentLocation != null)
            addLocationMarker();
    }

    /** Shows the technician below the map and centres it; null clears the choice. */
    void selectTechnician(TechnicianItemHolder item) {
        // The previous choice returns to the grey 12dp label and is redrawn, because its marker
        // icon is a fixed snapshot of the view.
        if (selectedTechnician != null) {
            selectedTechnician.itemView.setBackgroundResource(R.drawable.shop_on_map_gray_bg);
            selectedTechnician.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            selectedTechnician.draw();
        }
        selectedTechnician = item;
        if (item == null) {
            infoLayout.setVisibility(View.GONE);
            return;
        }
        infoLayout.setVisibility(View.VISIBLE);
        int index = technicianItems.indexOf(item);
        // The arrows hide at the ends: with 3 technicians, index 0 hides the left and index 2 the
        // right; with one, both hide.
        leftArrow.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        rightArrow.setVisibility(index == technicianItems.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        item.itemView.setBackgroundResource(R.drawable.shop_on_map_bule_bg);
        item.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        item.draw();
        // Brings the highlighted marker above overlapping ones.
        item.marker.setToTop();
        LatLng loc = item.tech.getLocation();
        // Zooms in to at least level 16 but never zooms out.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(loc).zoom(Math.max(baiduMap.getMapStatus().zoom, 16)).build()));
        // Only moves the pager if it is on another page, so a selection made from the pager does
        // not set the page again.
        if (techPager.getCurrentItem() != index)
            techPager.setCurrentItem(index);
        nameView.setText(item.tech.getTechName() + "(" + item.tech.getShopName() + ")");
        rateView.setText("评分:" + item.tech.getRate() + "分");
        addressView.setText(item.tech.getAddress());
        // -1 marks an unknown distance, shown as an empty text.
        double distance = currentLocation == null ? -1 : DistanceUtil.getDistance(currentLocation, loc);
        // Under 1000 m the metres are cut to an integer, so 856.7 shows "856m"; from 1000 m up the
        // value goes to NumberFormatter in kilometres with 1 decimal and a "km" suffix, so 2345 m
        // is passed as 2.345.
        distanceView.setText(distance < 0 ? "" : distance < 1000 ? (int) distance + "m" : NumberFormatter.formatWithDecimals(1, distance / 1000d) + "km");
    }

    private void addLocationMarker() {
        // Anchor 0.5, 0.5 centres the gps icon on the fix.
        baiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.gps))
                .position(currentLocation).anchor(0.5f, 0.5f));
    }

    /** The first fix centres the map and asks for the technicians around it. */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Besides null fixes, this ignores fixes after onDestroy, when mapView is null, and every
        // fix after the first.
        if (location == null || mapView == null || currentLocation != null)
            return;
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        addLocationMarker();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLocation));
        LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
        form.put("latitude", String.valueOf(location.getLatitude()));
        form.put("longitude", String.valueOf(location.getLongitude()));
        form.put("page", "1");
        // A single page of up to 100 technicians; no further pages are requested here.
        form.put("page_size", "100");
        new TechTask(this, TechTask.NEARBY, form, new MapOfTechnicianResponseHandler(this), false).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The client delivers fixes only while started, so location runs only while the screen is
        // in the foreground.
        locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        baiduMap.clear();
        mapView.onDestroy();
        // Nulled after destroying so any late location callback returns at the check in
        // onReceiveLocation.
        mapView = null;
    }

    // 地图上技师marker
    class TechnicianItemHolder implements View.OnClickListener {
        final TripRoute tech;
        final View itemView;
        final TextView nameView;
        MarkerOptions markerOptions;
        Marker marker;

        TechnicianItemHolder(View view, TripRoute tech) {
            itemView = view;
            this.tech = tech;
            nameView = view.findViewById(R.id.item_shop_on_map_shopname);
            itemView.setOnClickListener(this);
        }

        /** Puts the marker (again) with a snapshot of the label as its icon. */
        void draw() {
            // The label view is rendered to a bitmap, so text or background changes reach the map
            // only when draw runs again.
            Bitmap bmp = MapOfShopActivity.captureBitmap(itemView);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
            // The old marker is removed first so each holder keeps a single marker on the map.
            if (marker != null)
                marker.remove();
            marker = (Marker) baiduMap.addOverlay(markerOptions);
        }

        @Override
        public void onClick(View v) {
            selectTechnician(this);
        }
    }
}
