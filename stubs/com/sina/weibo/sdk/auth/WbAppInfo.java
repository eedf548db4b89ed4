// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): what the SDK
// knows of an installed Weibo app.
package com.sina.weibo.sdk.auth;

public class WbAppInfo {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
