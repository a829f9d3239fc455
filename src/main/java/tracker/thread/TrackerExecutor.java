package tracker.thread;

import app.text.AppUtils;

import com.vivo.common.thread.OptimizedExecutors;
import com.vivo.vcodecommon.RuleUtil;

import java.util.concurrent.ExecutorService;

public final class TrackerExecutor {
    public static final String TAG = RuleUtil.genTag("TrackerCoreThread");

    public static final class InstanceHolder {
        /**
         * Holder idiom: the executor is created on first access to INSTANCE, not when
         * TrackerExecutor loads.
         */
        public static final TrackerExecutor INSTANCE;

        // The executor is created together with the singleton instance.
        static {
            TrackerExecutor instance = new TrackerExecutor();
            TrackerExecutor.executor = OptimizedExecutors.newSingleThreadExecutor(new TrackerThreadFactory());
            INSTANCE = instance;
        }
    }

    public static boolean enabled = true;

    public static TrackerExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }
    public static ExecutorService executor;

    /** Takes no more work until reStartTracker; what is queued still runs. */
    public void stopTracker() {
        enabled = false;
    }

    public void reStartTracker() {
        enabled = true;
    }

    /**
     * Initialises InstanceHolder first, so the executor field is set before it is used.
     */
    public static void execute(Runnable runnable) {
        if (!enabled) {
            AppUtils.logDebug(TAG, "thread had stop");
        } else {
            getInstance();
            executor.execute(runnable);
        }
    }
}
