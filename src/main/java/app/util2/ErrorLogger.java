package app.util2;

import android.util.Log;

/**
 * Logs caught errors that the caller goes on from.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
