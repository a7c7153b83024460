/*
 * Clears the technician selection on MapOfTechnicianActivity when the user taps open map space, by
 * passing null to selectTechnician.
 */
package com.torroren.customer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapOfTechnicianMapClickListener implements BaiduMap.OnMapClickListener {
    final MapOfTechnicianActivity activity;

    MapOfTechnicianMapClickListener(MapOfTechnicianActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Taps on points of interest take no action here.
        return false;
    }

    @Override
    public void onMapClick(LatLng location) {
        activity.selectTechnician(null);
    }

}
