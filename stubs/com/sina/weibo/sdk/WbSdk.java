// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the SDK's entry.
// Holds the app's registration; the Weibo app is never installed here, so shares take the web path.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        if (authInfo == null) {
            throw new RuntimeException("please init sdk before use it. Wb.install()");
        }
        return authInfo;
    }

    public static boolean isWbInstall(Context context) {
        return WeiboAppManager.getInstance(context).getWbAppInfo() != null;
    }
}
