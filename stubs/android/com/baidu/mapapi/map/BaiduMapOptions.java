// Stand-in for the Baidu map SDK's BaiduMapOptions (a renderer, not rebuilt here): the initial
// status and control switches handed to a MapView.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {

    MapStatus mapStatus;
    boolean compassEnabled = true;
    boolean scaleControlEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public BaiduMapOptions() {
    }

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        this.scaleControlEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        this.overlookingGesturesEnabled = enabled;
        return this;
    }
}
