// Stand-in for the Baidu location SDK's LocationClient (a device, not rebuilt here). There is no
// positioning hardware; the fix is a setting the run chooses, read from the Java system properties
//   location.latitude   latitude in degrees, -90..90 (e.g. -Dlocation.latitude=31.2304)
//   location.longitude  longitude in degrees, -180..180 (e.g. -Dlocation.longitude=121.4737)
// The properties are read at each delivery. With either one missing, unparseable or out of range
// there is no fix and listeners hear nothing. While started, the client posts the fix to its
// registered listeners on the main thread (a Handler on the main Looper) when start() is called
// and when requestLocation() is called; it does not repeat on its own at the scan span. The
// heading of the fix is 0. A delivery still pending when stop() is called is dropped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    static final String LATITUDE_PROPERTY = "location.latitude";
    static final String LONGITUDE_PROPERTY = "location.longitude";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            deliverFix();
        }
    };
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null)
            return;
        synchronized (listeners) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client; a fix, if the run set one, follows on the main thread. */
    public void start() {
        started = true;
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    /** Asks for a fix now; does nothing unless the client is started. */
    public void requestLocation() {
        if (started)
            mainHandler.post(deliver);
    }

    private void deliverFix() {
        if (!started)
            return;
        BDLocation fix = readFix();
        if (fix == null)
            return;
        List<BDLocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : targets)
            listener.onReceiveLocation(fix);
    }

    private static BDLocation readFix() {
        String lat = System.getProperty(LATITUDE_PROPERTY);
        String lng = System.getProperty(LONGITUDE_PROPERTY);
        if (lat == null || lng == null)
            return null;
        try {
            double latitude = Double.parseDouble(lat.trim());
            double longitude = Double.parseDouble(lng.trim());
            if (!(latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180))
                return null;
            return new BDLocation(latitude, longitude, 0f);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
