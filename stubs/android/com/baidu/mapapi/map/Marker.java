// Stand-in for the Baidu map SDK's Marker (a renderer, not rebuilt here): an overlay on a BaiduMap,
// fixed from the MarkerOptions it was added with. Equality is identity.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

    private BaiduMap map; // null once removed
    private final BitmapDescriptor icon;
    final LatLng position;
    final float anchorX, anchorY, rotate;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.icon = options.icon;
        this.position = options.position;
        this.anchorX = options.anchorX;
        this.anchorY = options.anchorY;
        this.rotate = options.rotate;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        if (map != null)
            map.removeMarker(this);
        map = null;
    }

    /** Draws the marker above every other overlay of its map. */
    public void setToTop() {
        if (map != null)
            map.moveToTop(this);
    }

    void detach() {
        map = null;
    }
}
