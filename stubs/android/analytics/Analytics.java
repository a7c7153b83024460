// Stand-in for the analytics service (an ad-like service, not rebuilt here): every call is
// accepted and dropped; nothing is kept or sent.
package analytics;

import android.content.Context;

import java.util.HashMap;

public final class Analytics {

    private Analytics() {
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
