package scheduling;

import android.os.Process;

import android.util.ArrayMap;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ids of the tracker's jobs: a counter shared under one lock, and which process made each id,
 * so that a process only runs the jobs that it scheduled.
 */
public final class JobIdGenerator {
    public static final Object lock = new Object();
    public static AtomicInteger counter;
    public static final int pid = Process.myPid();
    public static final ArrayMap<Integer, Integer> idMap = new ArrayMap<>();

    /** An id that no process of this run recorded (one restored from the system) counts as ours. */
    public static boolean isForCurrentProcess(int jobId) {
        synchronized (lock) {
            Integer owner = idMap.get(jobId);
            return owner == null || owner == pid;
        }
    }
}
