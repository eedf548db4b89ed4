/*
 * Shares one static Handler bound to the main thread's Looper, created when the class is loaded.
 */
package app.statistic;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {
    public static final MainHandlerHolder INSTANCE = null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
