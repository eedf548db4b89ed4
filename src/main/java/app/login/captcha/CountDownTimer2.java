/*
 * Countdown timer driven by a Handler message loop. start sets an absolute finish time and posts
 * message 1. Each handled message then either finishes, waits out a remainder shorter than one
 * interval, or ticks and schedules the next tick. The interval is fixed at construction, and the
 * duration is given on each start. start, cancel and the handler all synchronise on the timer, and
 * cancelled stops any message already queued.
 */
package app.login.captcha;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {

    public boolean cancelled = false;

    public Handler handler;

    public final long intervalMillis;

    public long finishTimeMillis;

    public abstract void onTick(long millisLeft);

    public abstract void onFinish();

    public CountDownTimer2(long interval) {
        super();
        // new Handler() binds to the looper of the thread that builds it, so the timer must be
        // created on a looper thread, and its callbacks run on that thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized(CountDownTimer2.this) {
                    if (CountDownTimer2.this.cancelled) {
                        return;
                    }

                    long millisLeft = CountDownTimer2.this.finishTimeMillis - SystemClock.elapsedRealtime();
                    long delay;
                    if (millisLeft <= 0L) {
                        CountDownTimer2.this.onFinish();
                    } else if (millisLeft < CountDownTimer2.this.intervalMillis) {
                        sendMessageDelayed(this.obtainMessage(1), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        CountDownTimer2.this.onTick(millisLeft);

                        // skip the intervals that onTick took longer than
                        for(delay = lastTickStart + CountDownTimer2.this.intervalMillis - SystemClock.elapsedRealtime(); delay < 0L; delay += CountDownTimer2.this.intervalMillis) {

                        }

                        // With an interval of 1000 and an onTick that takes 2500 ms, delay goes
                        // -1500, then -500, then 500, so the next tick stays on the interval grid.
                        sendMessageDelayed(this.obtainMessage(1), delay);
                    }

                }
            }
        };
        this.intervalMillis = interval;
    }

    public final synchronized CountDownTimer2 start(long millisInFuture) {
        this.cancelled = false;
        // A zero or negative duration finishes at once, and messages already queued are left
        // alone.
        if (millisInFuture <= 0L) {
            onFinish();
            return this;
        } else {
            // Clearing queued messages first stops a restart from running two tick chains side by
            // side.
            this.handler.removeMessages(1);
            this.finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(1));
            return this;
        }
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(1);
    }
}
