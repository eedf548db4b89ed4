// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the app's
// registration (app key, redirect URL, scope).
package com.sina.weibo.sdk.auth;

import android.content.Context;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
