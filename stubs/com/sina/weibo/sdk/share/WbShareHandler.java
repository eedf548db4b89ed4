// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the share
// entry of an activity, registered before a share.
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class WbShareHandler {
    public Activity context;
    public boolean hasRegister = false;

    public WbShareHandler(Activity activity) {
        this.context = activity;
    }
}
