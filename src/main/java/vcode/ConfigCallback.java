package vcode;

import java.util.Map;

/** How the tips SDK starts its tracker module and reports its trace events. */
public interface ConfigCallback {
    void init();

    void reportTrace(String eventId, Map map);
}
