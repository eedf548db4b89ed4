package miremex.result;

import android.util.Log;

/** Log of the payment code, tag "MireMex"; debug lines are written only while debugEnabled. */
public final class MireMexLog {
    public static boolean debugEnabled = false;

    private MireMexLog() {
    }

    public static void error(String message) {
        Log.e("MireMex", String.valueOf(message));
    }

    public static void log(int priority, Throwable error, String message) {
        if (priority < Log.WARN && !debugEnabled) return;
        Log.println(priority, "MireMex", error == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(error));
    }
}
