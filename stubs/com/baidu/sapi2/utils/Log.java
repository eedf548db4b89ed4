/*
 * Stand-in for the Baidu SAPI account SDK's log (not served): prints to logcat while enabled.
 */
package com.baidu.sapi2.utils;

public final class Log {

    public static boolean enabled;

    private Log() {
    }

    public static void print(int priority, Throwable error, String message) {
        if (enabled) {
            android.util.Log.println(priority, "SAPI", error == null ? message : message + "\n" + android.util.Log.getStackTraceString(error));
        }
    }
}
