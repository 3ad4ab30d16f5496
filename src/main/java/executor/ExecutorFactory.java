package executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Builds the executors ExecutorProvider hands out.
 */
public interface ExecutorFactory {
    @NonNull ExecutorService newExecutor(ThreadFactory factory, PowerMode mode);
}
