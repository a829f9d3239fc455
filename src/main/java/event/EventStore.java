package event;

import android.content.Context;

import java.util.Map;

/** The push client's events by name. */
public class EventStore {
    public Map<String, Object> entries;
    public Context context;
}
