// Stand-in for the Huawei HMS push SDK (not served by Maven Central): its logger, writing to the
// Android log.
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
