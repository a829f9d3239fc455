package app.stats;

import java.util.Map;

import app.text.AppUtils;
import vcode.ConfigCallback;

/**
 * The tips SDK's statistics: its events (ids such as "S714|2|2|122") go to the tracker as trace
 * events of the SDK's module, which is registered with the tracker on the first report.
 */
public final class StatsReporter {
    public static final class Holder {
        public static final StatsReporter INSTANCE = new StatsReporter();
    }

    private final ConfigCallback callback = new AppUtils();
    private boolean inited;

    public synchronized void report(String eventId, Map params) {
        if (!inited) {
            callback.init();
            inited = true;
        }
        callback.reportTrace(eventId, params);
    }
}
