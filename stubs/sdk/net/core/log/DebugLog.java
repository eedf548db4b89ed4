/*
 * Stand-in for the ad SDK network library's debug log (not served): logcat at debug level.
 */
package sdk.net.core.log;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
