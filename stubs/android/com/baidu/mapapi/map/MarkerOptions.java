// Stand-in for the Baidu map SDK's MarkerOptions (a renderer, not rebuilt here): the icon,
// position, anchor and rotation a Marker is added with.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;
    float anchorX = 0.5f;
    float anchorY = 1f;
    float rotate;

    public MarkerOptions() {
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    /** Rotation in degrees. */
    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
