/*
 * Polls for a device OAID on each tick of a CountDownTimer. The callback is invoked as soon as the
 * OAID is non-blank, or when the countdown ends without one. In both cases it then cancels
 * whatever timer TimerHolder.timer holds. Setup must come first, or each tick throws
 * NullPointerException.
 */
package app.ixretia;

import android.app.Application;
import android.os.CountDownTimer;

import app.statistic.AdStatisticConfig;
import app.statistic.AdStatisticHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.common.DeviceInfo2;

/**
 * OAID 轮询
 *
 */
public final class OaidPollTimer extends CountDownTimer {
    public final Function0 callback;

    public void onTick(long millisUntilFinished) {
        AdStatisticConfig config = AdStatisticHolder.config;
        if (config != null) {
            Application application = config.application;
            if (application != null) {
                String oaid = DeviceInfo2.getOaid(application);
                // Throws if getOaid returns null instead of an empty string.
                Intrinsics.checkExpressionValueIsNotNull(oaid, "AndroidUtils.getOAID(AdStatistic.getAppContext())");
                // A blank OAID returns and waits for the next tick.
                if (!StringsKt.isBlank((CharSequence) oaid)) {
                    this.callback.invoke();
                    CountDownTimer timer = TimerHolder.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                return;
            }
        }
        throw new NullPointerException("you should init AdStatistic!");
    }

    public void onFinish() {
        // Runs the callback whether or not an OAID was found, so callers still proceed after the
        // full wait.
        this.callback.invoke();
        CountDownTimer timer = TimerHolder.timer;
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * The two times are in milliseconds; for example, 10000 and 1000 poll roughly once a second
     * for about ten seconds.
     */
    public OaidPollTimer(Function0 callback, int retryNumber, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }
}
