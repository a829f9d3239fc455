package download;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Stand-in for the system card service's download core (a vendor library that isn't served),
 * which fetches the home card's online info and resources from the vendor's card server. Tasks
 * are run on the executor given to {@link Run#runOn}; the core keeps those still running so that
 * {@link CancelAllTask} can stop them. The card server itself is not rebuilt.
 */
public final class VCardDownloadCore {
    private static volatile VCardDownloadCore sInstance;

    private final Context context;
    private final Set<Future<?>> running = ConcurrentHashMap.newKeySet();

    private VCardDownloadCore(Context context) {
        this.context = context;
    }

    public static VCardDownloadCore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VCardDownloadCore.class) {
                if (sInstance == null) {
                    sInstance = new VCardDownloadCore(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public Run runTask(Runnable task) {
        return new Run(task);
    }

    void cancelAll() {
        for (Future<?> future : running) {
            future.cancel(true);
        }
        running.clear();
    }

    /** A task waiting for the executor it runs on. */
    public final class Run {
        private final Runnable task;

        Run(Runnable task) {
            this.task = task;
        }

        public void runOn(Executor executor) {
            if (executor instanceof ExecutorService) {
                Future<?>[] self = new Future<?>[1];
                self[0] = ((ExecutorService) executor).submit(() -> {
                    try {
                        task.run();
                    } finally {
                        if (self[0] != null) {
                            running.remove(self[0]);
                        }
                    }
                });
                running.add(self[0]);
            } else {
                executor.execute(task);
            }
        }
    }
}
