/*
 * Clears the shop selection on MapOfShopActivity when the user taps open map space, by passing
 * null to selectShop.
 */
package com.torroren.customer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapOfShopMapClickListener implements BaiduMap.OnMapClickListener {
    final MapOfShopActivity activity;

    MapOfShopMapClickListener(MapOfShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Taps on points of interest take no action here.
        return false;
    }

    @Override
    public void onMapClick(LatLng location) {
        activity.selectShop(null);
    }

}
