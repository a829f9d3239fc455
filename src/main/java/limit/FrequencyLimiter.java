package limit;

import java.util.concurrent.ConcurrentHashMap;

/** The call counters of the modules, by module id. */
public final class FrequencyLimiter {
    public static final class Holder {
        public static final FrequencyLimiter INSTANCE = new FrequencyLimiter();
    }

    public final ConcurrentHashMap<String, CallCounter> counters = new ConcurrentHashMap<>();
}
