// Stand-in for the Baidu map SDK's OpenClientUtil (a renderer, not rebuilt here): asks the system
// to show the Baidu Map web page, where the client app is offered.
package com.baidu.mapapi.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OpenClientUtil {

    private static final String CLIENT_PAGE = "https://map.baidu.com/";

    private OpenClientUtil() {
    }

    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CLIENT_PAGE));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser on the device: nothing to open.
        }
    }
}
