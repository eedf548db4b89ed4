/*
 * Stand-in for the ad SDK network library's error log (not served): logcat at error level.
 */
package sdk.net.core.toolbox;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void error(Throwable error, String format, Object... args) {
        Log.e("SdkNet", String.format(format, args), error);
    }
}
