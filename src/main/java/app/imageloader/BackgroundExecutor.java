/*
 * Hands each task to one shared cached thread pool, which starts threads as needed and reuses idle
 * ones.
 */
package app.imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The tips SDK's background threads. */
public final class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
