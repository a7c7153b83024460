// Stand-in for the Baidu location SDK's BDLocation (a device, not rebuilt here): one position fix
// in degrees, with the device heading in degrees.
package com.baidu.location;

public final class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float direction;

    BDLocation(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Device heading in degrees (the SDK's own spelling). */
    public float getDerect() {
        return direction;
    }
}
