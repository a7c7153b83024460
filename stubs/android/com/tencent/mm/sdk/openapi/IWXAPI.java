// Stand-in for the WeChat SDK's IWXAPI (a sign-in and pay service, not rebuilt here): the handle an
// app registers its WeChat app id with.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Returns true when the app id was registered. */
    boolean registerApp(String appId);
}
