/*
 * record appends the current time and count first drops older entries from the front, so the queue
 * stays oldest first. A call exactly WINDOW_MILLIS old still counts, because the test is strict.
 */
package limit;

import java.util.ArrayDeque;

/** The calls of one module within the last minute. */
public final class CallCounter {
    public static final long WINDOW_MILLIS = 60 * 1000L;

    private final ArrayDeque<Long> calls = new ArrayDeque<>();

    public synchronized void record() {
        calls.addLast(System.currentTimeMillis());
    }

    public synchronized int count() {
        long oldest = System.currentTimeMillis() - WINDOW_MILLIS;
        while (!calls.isEmpty() && calls.peekFirst() < oldest) {
            calls.pollFirst();
        }
        return calls.size();
    }
}
