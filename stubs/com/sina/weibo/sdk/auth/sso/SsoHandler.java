// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served by Maven Central): the Weibo
// sign-in entry. No Weibo account can sign in here, so a sign-in ends as cancelled and the app's
// own login runs.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.cancel();
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
