// Stand-in for the Baidu map SDK's BaiduMap (a renderer, not rebuilt here): keeps the map status,
// zoom limits, overlays (in drawing order) and listeners, and draws nothing. Status changes apply
// at once, without animation.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private MapStatus status;
    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;

    BaiduMap(MapStatus initial) {
        MapStatus start = initial != null ? initial : new MapStatus.Builder().build();
        status = new MapStatus(start.target, clampZoom(start.zoom));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /** Returns true when the tap was handled. */
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** Applies the update at once; the zoom is kept within the limits. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null)
            return;
        MapStatus next = update.applyTo(status);
        status = new MapStatus(next.target, clampZoom(next.zoom));
    }

    /** Adds a marker on top of the others and returns it. */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Marker marker : markers)
            marker.detach();
        markers.clear();
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    void moveToTop(Marker marker) {
        if (markers.remove(marker))
            markers.add(marker);
    }

    private static float clampZoom(float zoom) {
        if (Float.isNaN(zoom))
            return MapStatus.DEFAULT_ZOOM;
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
