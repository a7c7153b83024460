// Stand-in for the Baidu location SDK's BDLocationListener (a device, not rebuilt here): receives
// the fixes a LocationClient hands out.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
