// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): what a Weibo
// share answers to the sharing activity.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
