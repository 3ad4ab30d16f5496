/*
 * Supplies executors through a static factory that can be swapped; the default factory builds
 * fixed-size thread pools whose idle threads time out.
 */
package executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    public static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    /**
     * Volatile so that a factory swapped on one thread is seen by other threads that read it
     * through getFactory.
     */
    public static volatile ExecutorFactory factory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    public static class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public @NonNull ExecutorService newExecutor(ThreadFactory factory, PowerMode mode) {
            return newPool(1, factory, mode);
        }

        /**
         * Core and maximum sizes both equal count and the queue is unbounded, so the pool never
         * runs more than count threads. Allowing core timeout lets every thread exit after 60 idle
         * seconds. The unconfigurable wrapper stops callers from casting back to
         * ThreadPoolExecutor to resize it.
         */
        public @NonNull ExecutorService newPool(int count, ThreadFactory factory, PowerMode mode) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                count,
                count,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                factory
            );
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }
    }
}
