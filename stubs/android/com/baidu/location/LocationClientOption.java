// Stand-in for the Baidu location SDK's LocationClientOption (a device, not rebuilt here): the
// settings a LocationClient is given. The stand-in client keeps them but its fix does not depend
// on them.
package com.baidu.location;

public final class LocationClientOption {

    boolean needDeviceDirect;
    boolean openGps;
    String coorType;
    int scanSpan;

    public LocationClientOption() {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinate system of the fixes, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
