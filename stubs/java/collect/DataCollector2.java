package collect;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's log system collector that the key SDK reports to (a system service,
 * not here): it keeps the records it gets.
 */
public class DataCollector2 {
    private static DataCollector2 instance;

    public final List<Map<String, String>> records = new ArrayList<>();

    public static synchronized DataCollector2 getInstance(Context context) {
        if (instance == null) {
            instance = new DataCollector2();
        }
        return instance;
    }

    public synchronized void collect(boolean hasPermission, String eventId, long startTime, long endTime, HashMap params) {
        Map<String, String> record = new HashMap<>(params);
        record.put("event_id", eventId);
        record.put("permission", String.valueOf(hasPermission));
        record.put("start", String.valueOf(startTime));
        record.put("end", String.valueOf(endTime));
        records.add(record);
    }
}
