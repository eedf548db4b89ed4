package app.analytics2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the app is in the foreground from the resumed activity that Analytics reports,
 * and tells the listeners when that changes. Leaving is confirmed after a short delay, so moving
 * from one activity to the next does not count as going to the background.
 */
public final class ActivityMonitor {

    public enum ForegroundState { IN_FOREGROUND, NOT_IN_FOREGROUND }

    public interface ForegroundListener {
        void onStateChanged(ForegroundState state);
    }

    public static final class Holder {
        public static final ActivityMonitor INSTANCE = new ActivityMonitor();
    }

    public final List<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    public ForegroundState state = ForegroundState.NOT_IN_FOREGROUND;
    public Reference<Activity> currentActivity;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && currentActivity == null) {
                setState(ForegroundState.NOT_IN_FOREGROUND);
            }
        }
    };

    public void checkState() {
        handler.removeMessages(1);
        if (currentActivity != null && currentActivity.get() != null) {
            setState(ForegroundState.IN_FOREGROUND);
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void setState(ForegroundState newState) {
        if (state != newState) {
            state = newState;
            for (ForegroundListener listener : foregroundListeners) {
                listener.onStateChanged(newState);
            }
        }
    }
}
