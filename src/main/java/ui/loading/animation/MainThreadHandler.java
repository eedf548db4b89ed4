package ui.loading.animation;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function; each invoke builds a new Handler on the main looper rather than
 * returning a shared one.
 */
public final class MainThreadHandler extends Lambda implements Function0 {
    public static final MainThreadHandler instance;

    static {
        instance = new MainThreadHandler();
    }

    public MainThreadHandler() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
