package services;

import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.interf.ITrackerConfig;

/**
 * Where TrackerConfig's init registers the running tracker and its settings; the Tracker and
 * TrackerConfig entry points find them here, and drop the call while none is registered.
 */
public final class TrackerServices {
    private static volatile ITracker tracker;
    private static volatile ITrackerConfig trackerConfig;
    private static volatile IKillProcess qualityManager;

    private TrackerServices() {
    }

    /** The running tracker, as the type the caller holds it by; null before init. */
    @SuppressWarnings("unchecked")
    public static <T extends ITracker> T getTracker() {
        return (T) tracker;
    }

    public static void setTracker(ITracker t) {
        tracker = t;
    }

    public static ITrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public static void setTrackerConfig(ITrackerConfig config) {
        trackerConfig = config;
    }

    /** The quality recorder, which must save its counts when the process ends. */
    public static void setQualityManager(IKillProcess manager) {
        qualityManager = manager;
    }
}
