package app.wallet.base.framework.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Which wallet page is in front, so that leaving the cashier can close it. */
public final class LifecycleRegistry {
    private static final LifecycleRegistry INSTANCE = new LifecycleRegistry();
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public static LifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public synchronized void onActivityPaused(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    public synchronized Activity getResumedActivity() {
        return resumed.get();
    }
}
