// Stand-in for the Baidu map SDK's MapStatusUpdate (a renderer, not rebuilt here): a change to a
// map's status, made by MapStatusUpdateFactory and applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final MapStatus status; // whole new status, or null
    private final LatLng target;    // new centre only, or null
    private final Float zoom;       // new zoom only, or null

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
    }

    /** The status that results from applying this update to {@code current}. */
    MapStatus applyTo(MapStatus current) {
        if (status != null)
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        if (target != null)
            return new MapStatus(target, current.zoom);
        if (zoom != null)
            return new MapStatus(current.target, zoom);
        return current;
    }
}
