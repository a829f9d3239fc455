/*
 * Stand-in for the push SDK's background executor (the SDK is not served): one worker thread.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }
}
