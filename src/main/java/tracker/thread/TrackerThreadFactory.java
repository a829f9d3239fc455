/*
 * Names each new thread TrackerCore-N and raises it to maximum priority. N counts up from 1 across
 * all threads this factory makes. The counter is atomic, so concurrent calls get distinct numbers.
 */
package tracker.thread;

import com.vivo.vcodecommon.StringUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrackerThreadFactory implements ThreadFactory {

    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r,
                StringUtil.concat("TrackerCore", "-", Integer.valueOf(counter.getAndIncrement())));
        if (thread.getPriority() != Thread.MAX_PRIORITY) {
            thread.setPriority(Thread.MAX_PRIORITY);
        }
        return thread;
    }
}
