package app.report;

import java.util.Map;

/**
 * Reporter of statistics events; reportDefault notes that no real reporter was set.
 */
public interface CodeReporter {

    void onEvent(String eventId, Map params);

    void reportDefault();
}
