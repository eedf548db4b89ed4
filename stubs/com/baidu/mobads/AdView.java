// Stand-in for the Baidu mobads SDK, which is not served: com.baidu.mobads.AdView, here only its
// app id setting (the app's Baidu ad loader sets it once before mapping Baidu ads).
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static volatile String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
