/*
 * Kotlin zero-argument function whose invoke builds a new Handler on the main looper; the shared
 * instance is the function itself, so each call yields a fresh Handler.
 */
package ui.loading.animation;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainThreadHandler extends Lambda<Handler> implements Function0<Handler> {
    public static final MainThreadHandler instance;

    static {
        instance = new MainThreadHandler();
    }

    public MainThreadHandler() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
