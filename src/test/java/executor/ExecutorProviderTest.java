/*
 * Builds the factory's LOW_POWER executor from a ThreadFactory that records each thread it makes,
 * then checks that a submitted task runs on that very thread.
 */
package executor;

import static org.junit.Assert.assertSame;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ExecutorProviderTest {

    @Test
    public void defaultExecutorRunsTaskOnThreadFromGivenFactory() throws Exception {
        AtomicReference<Thread> made = new AtomicReference<>();
        ExecutorService executor = ExecutorProvider.getFactory().newExecutor(r -> {
            Thread t = new Thread(r, "test-worker");
            made.set(t);
            return t;
        }, PowerMode.LOW_POWER);

        Thread ran = executor.submit(Thread::currentThread).get();
        executor.shutdown();

        // assertSame compares identity, so the running thread must be the object the factory
        // returned.
        assertSame(made.get(), ran);
    }
}
