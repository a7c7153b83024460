package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Number, date and distance formatting shared by the lists, and a network check.
 */
public class CommonUtils {

    /** Mean radius of the earth in metres. */
    private static final double EARTH_RADIUS = 6371000.0;

    /** One decimal, e.g. 0.85 * 10 gives "8.5" and 300 / 10 gives "30.0". */
    public static String formatOneDecimal(double value) {
        return NumberFormatter.formatWithDecimals(1, value);
    }

    /** Two decimals, e.g. 0.8 * 10 gives "8.00"; the same text as NumberFormatter's. */
    public static String formatTwoDecimals(double value) {
        return NumberFormatter.formatTwoDecimals(value);
    }

    /**
     * Distance in metres between two points given in degrees, along the earth's surface
     * (haversine formula).
     */
    public static double greatCircleDistance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = Math.toRadians(lat2 - lat1);
        double dLambda = Math.toRadians(lng2 - lng1);
        // h is the haversine of the central angle: sin²(Δφ/2) + cos φ1 · cos φ2 · sin²(Δλ/2).
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        // Rounding can push sqrt(h) just above 1 for nearly opposite points, and asin would then
        // give NaN, so the value is capped at 1. For example, one degree of latitude apart gives
        // about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** The day of a time in milliseconds, as "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        // A new formatter is made on each call because SimpleDateFormat must not be shared between
        // threads. The device's default locale and time zone apply.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Whether some network is connected now. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If no connectivity service is available, the device counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
