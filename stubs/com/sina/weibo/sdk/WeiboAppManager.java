// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): finds the
// installed Weibo app. There is none on this host, so it has no app info.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboAppManager {
    private static WeiboAppManager instance;

    private WeiboAppManager(Context context) {
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboAppManager(context);
        }
        return instance;
    }

    public WbAppInfo getWbAppInfo() {
        return null;
    }
}
