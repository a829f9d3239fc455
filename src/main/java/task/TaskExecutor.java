package task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The tracker's request threads: a few threads with a bounded queue; a request that finds the
 * queue full is refused and its error listener told.
 */
public final class TaskExecutor {
    public interface ErrorListener {
        void onError();
    }

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(64), r -> new Thread(r, "VCodeRequest"));

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable task, ErrorListener listener) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
