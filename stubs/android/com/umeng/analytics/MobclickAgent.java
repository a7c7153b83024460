// Stand-in for Umeng analytics (an analytics service, not rebuilt here; the served aar's classes
// fail the JVM's verifier): every call is accepted and dropped; nothing is kept or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
