/*
 * Shared static slot for the OAID polling timer, which OaidPollTimer cancels once polling ends.
 */
package app.ixretia;

import android.os.CountDownTimer;

/**
 * 持有轮询 OAID 的计时器
 *
 */
public final class TimerHolder {
    public static final TimerHolder INSTANCE = new TimerHolder();
    public static CountDownTimer timer;
}
