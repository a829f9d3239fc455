/*
 * Keeps a snapshot of the device status for events. poll reads battery level, charging, screen
 * state and network type into a concurrent map. getStatusMap copies from that map only the names
 * an event's config asks for. Polling and reading may run on different threads, which the
 * concurrent map allows. A value stays until the next poll overwrites it, and a name never polled
 * is left out of results.
 */
package status;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device status that events carry where their config lists it (mobileStatusList): battery
 * level, charging, screen and network type, polled on the "statusThread" queue by StatusTask.
 */
public final class CommonStatusManager {
    public static final String TAG = RuleUtil.genTag("CommonStatusManager");

    /**
     * The holder class, and with it the instance, is created on first access to INSTANCE.
     */
    public static final class Holder {
        public static final CommonStatusManager INSTANCE = new CommonStatusManager();
    }

    /**
     * The keys are "battery", "charging", "screen" and "net", and every value is a string.
     */
    private final Map<String, String> status = new ConcurrentHashMap<>();

    /** Reads the device status again. */
    public void poll() {
        // Without a tracker config or context, poll returns and keeps the values from the last
        // poll.
        Context context = TrackerConfigImpl.getInstance() == null ? null : TrackerConfigImpl.getInstance().getContext();
        if (context == null) {
            return;
        }
        // A null receiver with this sticky action returns the last battery broadcast without
        // registering anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // Integer division truncates, so level 45 of scale 50 gives "90". A missing level
                // (-1) or a scale of 0 leaves the old value in place.
                status.put("battery", String.valueOf(level * 100 / scale));
            }
            // Any non-zero plug type counts as charging.
            status.put("charging", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? "1" : "0");
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            status.put("screen", powerManager.isInteractive() ? "1" : "0");
        }
        status.put("net", String.valueOf(NetworkUtils.getNetWorkType()));
    }

    /** The polled values of the statuses that the event's config lists; empty where none. */
    public Map<String, String> getStatusMap(String moduleId, String eventId) {
        // Each call builds a new map, so callers may change it freely.
        Map<String, String> result = new HashMap<>();
        ModuleConfig.EventConfig config = ConfigManager.getInstance().getEventConfig(moduleId, eventId);
        List<String> names = config == null ? null : config.getMobileStatusList();
        if (names == null) {
            return result;
        }
        for (String name : names) {
            String value = status.get(name);
            // Names that have not been polled yet are left out rather than mapped to null.
            if (value != null) {
                result.put(name, value);
            }
        }
        return result;
    }
}
