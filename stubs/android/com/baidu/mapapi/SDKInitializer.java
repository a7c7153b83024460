// Stand-in for the Baidu map SDK's SDKInitializer (a renderer, not rebuilt here): there is no map
// engine to start, so initialisation only checks its argument.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    /** Must be called before a MapView is built; the stand-in needs nothing set up. */
    public static void initialize(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context must not be null");
    }
}
