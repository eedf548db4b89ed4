/*
 * Runnable that asks the shared statistic interface to upload stored events and then schedules
 * itself again on the main handler.
 */
package app.statistic;

import app.statistic.agent.AdStatisticInterface;
import app.statistic.agent.AdStatisticUtils;

public final class DelayedFlushTask implements Runnable {
    public static final DelayedFlushTask INSTANCE;

    @Override
    public final void run() {
        AdStatisticInterface statistic = AdStatisticUtils.INSTANCE.getInterface();
        if (statistic != null) {
            statistic.uploadEvents();
        }
        // Removing every pending callback and message of the main handler first leaves at most one
        // queued run, which repeats every 30000 ms (30 s).
        MainHandlerHolder.mainHandler.removeCallbacksAndMessages((Object) null);
        MainHandlerHolder.mainHandler.postDelayed((Runnable) INSTANCE, 30000L);
    }

    static {
        DelayedFlushTask task = new DelayedFlushTask();
        INSTANCE = task;
    }
}
