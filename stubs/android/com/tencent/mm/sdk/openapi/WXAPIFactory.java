// Stand-in for the WeChat SDK's WXAPIFactory (a sign-in and pay service, not rebuilt here): hands
// out handles that accept any non-empty app id and talk to no WeChat client.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Handle(appId);
    }

    private static final class Handle implements IWXAPI {
        private String appId;

        Handle(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            // True even without WeChat; the SDK gives false.
            if (appId == null || appId.length() == 0)
                return false;
            this.appId = appId;
            return true;
        }
    }
}
