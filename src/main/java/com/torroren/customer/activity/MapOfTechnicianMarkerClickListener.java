/*
 * Maps a tapped Baidu map marker back to its technician by scanning activity.technicianItems and
 * selecting the holder whose marker equals it.
 */
package com.torroren.customer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MapOfTechnicianMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapOfTechnicianActivity activity;

    MapOfTechnicianMarkerClickListener(MapOfTechnicianActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (MapOfTechnicianActivity.TechnicianItemHolder item : activity.technicianItems) {
            if (item.marker.equals(marker)) {
                activity.selectTechnician(item);
                // The scan stops at the first match, and a marker that matches none leaves the
                // selection unchanged.
                break;
            }
        }
        return false;
    }

}
