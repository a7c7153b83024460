// Stand-in for the Baidu map SDK's DistanceUtil (a renderer, not rebuilt here): the great-circle
// distance by the haversine formula on a sphere of radius 6378137 m.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {

    private static final double EARTH_RADIUS_METRES = 6378137d;

    private DistanceUtil() {
    }

    /** Distance in metres between two points, or -1 when either point is missing. */
    public static double getDistance(LatLng from, LatLng to) {
        if (from == null || to == null)
            return -1;
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double sinLat = Math.sin(dLat / 2);
        double sinLng = Math.sin(dLng / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1d, Math.sqrt(h)));
    }
}
