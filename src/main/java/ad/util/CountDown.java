/*
 * A countdown running on the main thread that calls onFinish once its remaining time has elapsed,
 * and that can be paused and resumed. resume() sets an absolute endTime from remaining and posts a
 * tick; each tick rechecks endTime and reposts itself until time runs out. pause() drops pending
 * ticks and saves what is left into remaining. Nothing runs until resume() is first called.
 */
package ad.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CountDown {

    public final Function0<Unit> onFinish;

    public final Handler handler;

    @NotNull
    public final String key;

    public boolean paused;

    public boolean finished;

    /**
     * Milliseconds still to run; pause() refreshes this only while the countdown is not finished.
     */
    public long remaining;

    /**
     * The deadline, measured on the SystemClock.elapsedRealtime() clock, so time spent in deep
     * sleep still counts.
     */
    public long endTime;

    public CountDown(@NotNull final String key, final long remaining, @NotNull final Function0<Unit> onFinishAction) {
        this.key = key;
        this.remaining = remaining;
        this.onFinish = onFinishAction;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NotNull final Message msg) {
                // A tick that is still delivered after pause() does nothing.
                if (paused) {
                    return;
                }
                final long left = endTime - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish.invoke();
                    finished = true;
                } else {
                    final long startTimeMillis = SystemClock.elapsedRealtime();
                    //已过去的 时间
                    long overTime = SystemClock.elapsedRealtime() - startTimeMillis;
                    //目标时间间隔
                    long dirTime;
                    // Ticks every 100 ms, or at the exact time left when under 100 ms: with 250 ms
                    // left it waits 100 ms, and with 40 ms left it waits 40 ms.
                    if (left < 100L) {
                        dirTime = left - overTime;
                        //如果左右的时间 已经不足overTime了 不必延时 避免负数出现
                        if (dirTime < 0) {
                            dirTime = 0;
                        }
                    } else {
                        dirTime = 100L - overTime;
                        while (dirTime < 0) {
                            dirTime += 100L;
                        }
                    }
                    sendMessageDelayed(obtainMessage(1), dirTime);
                }
            }
        };
    }

    public final void pause() {
        paused = true;
        handler.removeMessages(1);
        if (!finished) {
            remaining = endTime - SystemClock.elapsedRealtime();
        }
    }

    /**
     * With nothing left, onFinish runs at once, without posting a tick or setting finished.
     */
    public final void resume() {
        paused = false;
        if (remaining <= 0) {
            onFinish.invoke();
            return;
        }
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.sendMessage(handler.obtainMessage(1));
    }
}
