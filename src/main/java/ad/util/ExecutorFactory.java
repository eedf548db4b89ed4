/*
 * Creates the shared task pool that TaskExecutor builds lazily on first use.
 */
package ad.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExecutorFactory extends Lambda implements Function0 {
    public static final ExecutorFactory INSTANCE = new ExecutorFactory();

    @Override
    public Object invoke() {
        // Because the queue is unbounded, extra tasks wait in line. The pool therefore stays at
        // its 6 core threads and never reaches 12.
        return new ThreadPoolExecutor(6, 12, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public ExecutorFactory() {
        super(0);
    }
}
