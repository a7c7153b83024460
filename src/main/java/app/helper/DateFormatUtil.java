package app.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats times in milliseconds in the device's time zone.
 */
public class DateFormatUtil {

    /** A booked service time: date and minute. */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /** A picked reservation slot: it lies within the next days, so month, day and minute. */
    private static final String SLOT_PATTERN = "MM-dd HH:mm";

    /** The time with a SimpleDateFormat pattern such as "yyyy-MM-dd HH:mm:ss" or "HH:mm". */
    public static String format(String pattern, long millis) {
        // A new formatter is made on each call because SimpleDateFormat must not be shared between
        // threads. The default locale applies.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The time as "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        return format(DATE_TIME_PATTERN, millis);
    }

    /** A picked reservation time (a 5-minute slot start) as "MM-dd HH:mm". */
    public static String formatTime(long millis) {
        // The year is left out, so two slots a year apart read the same.
        return format(SLOT_PATTERN, millis);
    }
}
