/*
 * Shows shops on a Baidu map around the device's position, with a details panel for one selected
 * shop. Creation builds the map, centred on the last saved coordinates when both are non-zero, and
 * sets up a location client that starts on resume and stops on pause. The first location fix saves
 * the coordinates, pans the map and requests the shop list; later fixes only update the stored
 * coordinates and move the device marker. Shop markers are bitmaps snapshotted from inflated views
 * kept in shopItems. The order of that list is what the arrows, pager and selection use as an
 * index, and selectedShop is the one drawn highlighted.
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
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import app.helper.SignedPrefs;
import app.listener.MapNavigateListener;
import app.model.Venue;
import app.net.BaseTask;
import app.net.ShopListTask;

import java.util.ArrayList;

/**
 * 地图找店
 */
public class MapOfShopActivity extends BaseActivity implements BDLocationListener {
    ArrayList<Venue> venues;
    LinearLayout infoLayout, vipLayout;
    ViewPager logoPager;
    GalleryPagerAdapter shopAdapter;
    ImageView onsiteIcon, leftArrow, rightArrow;
    TextView shopNameView, rateView, techCountView, priceView, vipDiscountView,
            addressView, distanceView, gotoView;
    /**
     * Position in this list is a shop's index for the arrows and the logo pager; holders are
     * reused by index across refreshes.
     */
    ArrayList<ShopItemHolder> shopItems = new ArrayList<ShopItemHolder>(); // 地图上一览商铺列表
    /**
     * Null when no shop is selected, which is also when the info panel is hidden.
     */
    ShopItemHolder selectedShop; // 当前选中的商铺
    // 定位
    double latitude, longitude; // 经纬度
    /**
     * Cleared on the first accepted fix so the save, pan and shop request in onReceiveLocation run
     * once per activity instance.
     */
    boolean isFirstLocate = true;
    /**
     * Null until the first fix; the my-location button does nothing while it is null.
     */
    LatLng currentLocation;
    // 地图
    MapView mapView;
    BaiduMap baiduMap;
    LocationClient locationClient; // 定位信息
    LocationClientOption locationOption; // 定位参数
    Marker locationMarker; // 地图标识
    MarkerOptions locationMarkerOptions; // 地图标识定义
    // 地图面板上层UI
    RelativeLayout mapLayout;
    ImageView zoomInButton, zoomOutButton;
    // 等待回复
    BaseTask.TaskListener shopListCallback = new MapOfShopResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDK initialization must run before setContentView, because the layout and MapView depend
        // on it.
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息接口，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_near_on_map);
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleView.setText("店铺地图");
        RelativeLayout layout = findViewById(R.id.near_on_map_image_info_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Keeps the image area at a 16:9 ratio of the screen width, for example 1080 px wide gives
        // 607 px high with integer division.
        params.height = App.screenWidth * 9 / 16;
        layout.setLayoutParams(params);
        infoLayout = findViewById(R.id.near_on_map_info_layout);
        vipLayout = findViewById(R.id.near_on_map_image_vip_layout);
        logoPager = findViewById(R.id.near_on_map_image_info_shoplogo_galary);
        onsiteIcon = findViewById(R.id.near_on_map_image_info_onsite);
        leftArrow = findViewById(R.id.near_on_map_image_info_left_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow = findViewById(R.id.near_on_map_image_info_right_arrow);
        rightArrow.setOnClickListener(this);
        shopNameView = findViewById(R.id.near_on_map_image_info_shopname);
        rateView = findViewById(R.id.near_on_map_image_info_rate);
        techCountView = findViewById(R.id.near_on_map_image_info_tech_count);
        priceView = findViewById(R.id.near_on_map_image_info_price);
        vipDiscountView = findViewById(R.id.near_on_map_image_vip_discount);
        addressView = findViewById(R.id.near_on_map_info_address);
        distanceView = findViewById(R.id.near_on_map_info_distance);
        gotoView = findViewById(R.id.near_on_map_info_goto);
        // 获取上次保存的地图中心点，避免首次定位没有点
        double savedLatitude = SignedPrefs.getFloat("Latitude", 0);
        double savedLongitude = SignedPrefs.getFloat("Longitude", 0);
        // 地图初始化
        mapLayout = findViewById(R.id.near_on_map_map_layout);
        zoomInButton = findViewById(R.id.near_on_map_large);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = findViewById(R.id.near_on_map_small);
        zoomOutButton.setOnClickListener(this);
        findViewById(R.id.near_on_map_my_loction).setOnClickListener(this);
        // 定制配置地图信息
        BaiduMapOptions mapOpts = new BaiduMapOptions();
        MapStatus.Builder msBuilder = new MapStatus.Builder();
        // Without a saved point the builder keeps the SDK's default centre and zoom until the
        // first fix pans the map.
        if (savedLatitude != 0 && savedLongitude != 0) // 设置初始化地图中心
            msBuilder = msBuilder.target(new LatLng(savedLatitude, savedLongitude)).zoom(14);
        // The MapView is built in code rather than inflated, so the initial status and the
        // disabled compass, scale, zoom controls and 3D gestures apply from the start.
        mapView = new MapView(this, mapOpts
                .mapStatus(msBuilder.build()) // 设置地图属性
                .compassEnabled(false) // 去除指南针
                .scaleControlEnabled(false)  // 去除比例尺
                .zoomControlsEnabled(false) // 去除缩放控制
                .overlookingGesturesEnabled(false) //去除3D手势
        );// 使用百度地图SDK自带地图
        mapLayout.addView(mapView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        // 百度定位
        baiduMap.setMyLocationEnabled(true); // 开启定位图层
        // The client is only configured here; onResume starts it and onPause stops it, so fixes
        // arrive only while the activity is visible.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        locationOption = new LocationClientOption();
        locationOption.setNeedDeviceDirect(true);
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        // Requests a fix every 1000 ms in BD-09 longitude/latitude, the coordinate type the map
        // expects; device direction is requested so the marker can rotate.
        locationOption.setScanSpan(1000);
        locationClient.setLocOption(locationOption);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.near_on_map_large:
                // The target is computed from the current zoom before animating; the button image
                // turns "pressed" once the target reaches the map's limit, and otherwise both
                // buttons are reset to normal.
                MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomTo(
                        baiduMap.getMapStatus().zoom + 1);
                if (baiduMap.getMapStatus().zoom + 1 >= baiduMap.getMaxZoomLevel())
                    zoomInButton.setImageResource(R.drawable.map_scal_larg_pressed);
                else {
                    zoomInButton.setImageResource(R.drawable.map_scal_large_button);
                    zoomOutButton.setImageResource(R.drawable.map_scal_small_button);
                }
                baiduMap.animateMapStatus(zoomIn);
                break;
            case R.id.near_on_map_small:
                MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomTo(
                        baiduMap.getMapStatus().zoom - 1);
                // Mirrors the zoom-in case: with zoom 4 and a minimum of 3, the target 3 reaches
                // the limit, so the zoom-out button shows as pressed.
                if (baiduMap.getMapStatus().zoom - 1 <= baiduMap.getMinZoomLevel())
                    zoomOutButton.setImageResource(R.drawable.map_scal_small_pressed);
                else {
                    zoomInButton.setImageResource(R.drawable.map_scal_large_button);
                    zoomOutButton.setImageResource(R.drawable.map_scal_small_button);
                }
                baiduMap.animateMapStatus(zoomOut);
                break;
            case R.id.near_on_map_my_loction:
                if (currentLocation != null)
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLocation));
                break;
            case R.id.near_on_map_image_info_left_arrow:
                if (selectedShop != null) {
                    // Steps to the previous shop in list order; nothing happens at index 0.
                    int newIndex = shopItems.indexOf(selectedShop) - 1;
                    if (newIndex >= 0)
                        selectShop(shopItems.get(newIndex));
                }
                break;
            case R.id.near_on_map_image_info_right_arrow:
                if (selectedShop != null) {
                    int newIndex = shopItems.indexOf(selectedShop) + 1;
                    // At the last shop there is no next one. If selectedShop is no longer in the
                    // list, indexOf gives -1, newIndex is 0 and the > 0 check skips the move.
                    if (newIndex == shopItems.size())
                        return;
                    if (newIndex > 0)
                        selectShop(shopItems.get(newIndex));
                }
                break;
        }
    }

    // 刷新地图上商铺标记
    void refreshShopMarkers(ArrayList<Venue> shops) {
        if (shopItems == null)
            shopItems = new ArrayList<ShopItemHolder>();
        // Clearing removes every overlay on the map, so each shop marker is added again below.
        baiduMap.clear(); // 绘制marker前先清除旧覆盖物
        for (int i = 0; i < shops.size(); i++) {
            ShopItemHolder item;
            // Holders are reused by position, and new ones are inflated only when the new list is
            // longer than the current one.
            if (i < shopItems.size())
                item = shopItems.get(i);
            else {
                item = new ShopItemHolder(LayoutInflater.from(this).inflate(
                        R.layout.item_shop_on_map, mapView, false));
                shopItems.add(item);
            }
            item.shop = shops.get(i);
            item.nameView.setText(item.shop.getName());
            // The snapshot is the view's own drawing cache, which it reuses, so it is not recycled here.
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(captureBitmap(item.itemView));
            // Marker options are created once per holder; on reuse the previous icon descriptor is
            // recycled before the new snapshot replaces it.
            if (item.markerOptions == null)
                item.markerOptions = new MarkerOptions().icon(bd).position(item.shop.getLocation());
            else {
                if (item.markerOptions.getIcon() != null)
                    item.markerOptions.getIcon().recycle(); // 重用marker需要及时recycle
                item.markerOptions.icon(bd).position(item.shop.getLocation());
            }
            item.marker = (Marker) baiduMap.addOverlay(item.markerOptions);
        }
        // Surplus holders are walked from the end down to the new count. A holder is released and
        // removed only when its item view has a parent.
        if (shops.size() < shopItems.size())
            for (int i = shopItems.size() - 1; i >= shops.size(); i--) {
                if (i < 0)
                    return;
                if (shopItems.get(i).itemView.getParent() != null) {
                    if (shopItems.get(i).marker.getIcon() != null)
                        shopItems.get(i).marker.getIcon().recycle();
                    if (shopItems.get(i).markerOptions.getIcon() != null)
                        shopItems.get(i).markerOptions.getIcon().recycle();
                    shopItems.get(i).marker.remove();
                    shopItems.remove(i);
                }
            }
    }

    // 位图截图
    public static Bitmap captureBitmap(View v) {
        // Measuring with UNSPECIFIED lets the view take its natural wrapped size; it is then laid
        // out at the origin so its drawing cache can be built without being attached to a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    void selectShop(ShopItemHolder newShop) {
        int newIndex = shopItems.indexOf(newShop);
        // Index 0 hides the left arrow and the last index hides the right one. With a single shop,
        // index 0 takes the first branch, so the right arrow stays visible.
        if (newIndex == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (newIndex == shopItems.size() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
        // 设置未选中店铺界面
        if (selectedShop != null) {
            selectedShop.itemView.setBackgroundResource(R.drawable.shop_on_map_gray_bg);
            selectedShop.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromBitmap(captureBitmap(selectedShop.itemView));
            selectedShop.markerOptions.icon(bd);
            selectedShop.marker.remove(); // 覆盖旧标记
            selectedShop.marker = (Marker) baiduMap.addOverlay(selectedShop.markerOptions);
        }
        // Passing null clears the selection and hides the panel; this is how a plain map click
        // resets the view.
        if (newShop == null) {
            selectedShop = null;
            infoLayout.setVisibility(View.GONE);
            return;
        } else
            infoLayout.setVisibility(View.VISIBLE);
        // 设置选中店铺界面
        newShop.itemView.setBackgroundResource(R.drawable.shop_on_map_bule_bg);
        newShop.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        selectedShop = newShop;
        BitmapDescriptor bd = BitmapDescriptorFactory
                .fromBitmap(captureBitmap(newShop.itemView));
        newShop.markerOptions.icon(bd);
        // A marker's icon is replaced by removing it and adding a new overlay from the updated
        // options. setToTop keeps the selected marker above overlapping ones.
        newShop.marker.remove(); // 覆盖旧标记
        newShop.marker = (Marker) baiduMap.addOverlay(newShop.markerOptions);
        newShop.marker.setToTop();
        // 地图中心点居中该店铺
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zooms in to at least 16 but never zooms out: at zoom 14 the map goes to 16, and at zoom
        // 18 it stays at 18.
        builder.target(newShop.shop.getLocation()).zoom(
                Math.max(baiduMap.getMapStatus().zoom, 16));
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(status);
        shopNameView.setText(selectedShop.shop.getName());
        // Keeps the logo pager on the same index as the selected shop.
        logoPager.setCurrentItem(shopItems.indexOf(newShop));
        onsiteIcon.setVisibility(newShop.shop.getOnsiteProjectCount() > 0 ? View.VISIBLE : View.GONE);
        techCountView.setText("技师数量:" + newShop.shop.getTechCount());
        // getDiscount is shown as a tenfold value with one decimal, for example 0.85 becomes 8.5;
        // zero or less hides the VIP row.
        double discount = newShop.shop.getDiscount() * 10;
        vipLayout.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        vipDiscountView.setText(NumberFormatter.formatWithDecimals(1, discount));
        priceView.setText("￥" + newShop.shop.getMinPrice());
        priceView.setCompoundDrawablesWithIntrinsicBounds(newShop.shop.getGroupCount() > 0 ?
                R.drawable.icon_tuan : 0, 0, 0, 0);
        rateView.setText("环境:" + newShop.shop.getEnv() + "/服务:" +
                newShop.shop.getService() + "   " + newShop.shop.getOrderCount() + "单");
        addressView.setText(newShop.shop.getAddress());
        LatLng loc = newShop.shop.getLocation();
        // A negative result hides the distance. Under 1000 m the value is truncated to whole
        // metres, so 742.6 shows as 742m; otherwise it is shown in km with one decimal, so 2345 m
        // is formatted from 2.345.
        double distance = DistanceUtil.getDistance(currentLocation, loc);
        if (distance < 0)
            distanceView.setVisibility(View.GONE);
        else if (distance < 1000)
            distanceView.setText((int) distance + "m");
        else {
            distance = distance / 1000d;
            distanceView.setText(NumberFormatter.formatWithDecimals(1, distance)
                    + "km");
        }
        // The navigate button gets a new listener each time, carrying the selected shop's
        // coordinates.
        gotoView.setOnClickListener(new MapNavigateListener(this, loc.latitude, loc.longitude));
    }

    // 更新设备位置
    private void updateLocation(BDLocation loc) {
        // Draws the device marker. The first fix creates it from the gps drawable anchored at its
        // centre; later fixes remove the old marker and add a new one at the new position.
        currentLocation = new LatLng(loc.getLatitude(), loc.getLongitude());
        if (locationMarker == null) {
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.gps);
            locationMarkerOptions = new MarkerOptions();
            locationMarkerOptions.icon(bd).position(currentLocation)
                    .anchor(0.5f, 0.5f)
                    .rotate(360 - loc.getDerect()); // 按设备方向旋转标记
            locationMarker = (Marker) baiduMap.addOverlay(locationMarkerOptions);
        } else {
            locationMarker.remove(); // 覆盖旧标记
            locationMarkerOptions.position(currentLocation)
                    .rotate(360 - loc.getDerect());
            locationMarker = (Marker) baiduMap.addOverlay(locationMarkerOptions);
            locationMarker.setToTop();
        }
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || mapView == null)
            return;
        // These fields keep the last fix; zero in either one is treated as "no usable fix" here
        // and in onDestroy.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // The marker moves on every fix, while the block below runs only on the first one.
        updateLocation(location);
        // 第一次定位时移动地图到当前位置
        if (isFirstLocate) {
            isFirstLocate = false;
            LatLng ll = new LatLng(latitude, longitude);
            // Saved right away so the next launch can centre on this point even if onDestroy never
            // runs.
            SignedPrefs.saveFloat("Latitude", (float) latitude);
            SignedPrefs.saveFloat("Longitude", (float) longitude);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
            // 获取附近店铺列表
            if (latitude != 0 && longitude != 0)
                new ShopListTask(this, shopListCallback,
                        latitude + "", longitude + "", 1, 179, 0).execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume(); // MapView生命周期与Activity同步
        // Starting here and stopping in onPause limits location polling to the time the activity
        // is in the foreground.
        locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause(); // MapView.onResume()与MapView.onPause()生命周期和Activity统一
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles each shop holder's marker and option icons before the list is cleared.
        if (shopItems != null) {
            for (ShopItemHolder item : shopItems)
                if (item != null) {
                    if (item.marker.getIcon() != null)
                        item.marker.getIcon().recycle(); // 重用marker需要及时recycle
                    if (item.markerOptions.getIcon() != null)
                        item.markerOptions.getIcon().recycle(); // 重用marker需要及时recycle
                }
            shopItems.clear();
        }
        // The device marker's icons are recycled separately, because they are not in shopItems.
        if (locationMarker != null)
            if (locationMarker.getIcon() != null)
                locationMarker.getIcon().recycle(); // 重用marker需要及时recycle
        if (locationMarkerOptions != null)
            if (locationMarkerOptions.getIcon() != null)
                locationMarkerOptions.getIcon().recycle(); // 重用marker需要及时recycle
        locationOption.setOpenGps(false); // 停止gps定位
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false); // 关闭定位图层
        baiduMap.clear();
        mapView.onDestroy(); // 销毁mapview
        // Setting mapView to null makes onReceiveLocation ignore any fix delivered after
        // destruction.
        mapView = null;
        // Stores the last fix for the next launch's initial centre; it is skipped when no usable
        // fix was received.
        if (latitude != 0 && longitude != 0) {
            SignedPrefs.saveFloat("Latitude", (float) latitude);
            SignedPrefs.saveFloat("Longitude", (float) longitude);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages correspond one-to-one to shopItems by index. The identity check skips a page
            // that already matches selectedShop, which is the case after selectShop moves the
            // pager itself.
            if (selectedShop != shopItems.get(position))
                selectShop(shopItems.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // 选中marker后点击地图恢复状态
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on empty map deselects the current shop and hides the info panel.
            selectShop(null);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returns false without acting, so POI taps do not change the selection.
            return false;
        }
    };

    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Finds the holder that owns the tapped marker by comparing against each holder's
            // current marker. Markers are re-added on every selection, so only the latest marker
            // instance matches.
            for (ShopItemHolder shop : shopItems)
                if (shop.marker.equals(marker)) {
                    selectShop(shop);
                    break;
                }
            // Returns false whether or not a shop matched.
            return false;
        }
    };

    // 地图上商铺marker
    class ShopItemHolder implements View.OnClickListener {
        public Venue shop; // 商铺
        public View itemView;
        public TextView nameView; // 店铺名称
        public MarkerOptions markerOptions; // 商铺marker
        public Marker marker; // 地图上的Marker
        public ShopItemHolder(View view) {
            itemView = view;
            nameView = itemView
                    .findViewById(R.id.item_shop_on_map_shopname);
            // Clicks on the item's root view select this holder through the outer activity's
            // selectShop.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_shop_on_map_parent:
                    selectShop(this);
                    break;
            }
        }
    }
}
