/*
 * Runs background tasks on the shared pool from ExecutorFactory. The pool is created on the first
 * execute call and reused afterwards.
 */
package ad.util;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class TaskExecutor {
    public static final Lazy executor;

    public static final TaskExecutor INSTANCE;

    public final void execute(@NotNull final Runnable task) {
        ((ThreadPoolExecutor) executor.getValue()).submit(task);
    }

    static {
        TaskExecutor instance = new TaskExecutor();
        INSTANCE = instance;
        // Kotlin's default lazy is synchronized, so threads that race on first use still share one
        // pool.
        executor = kotlin.LazyKt.lazy(ExecutorFactory.INSTANCE);
    }
}
