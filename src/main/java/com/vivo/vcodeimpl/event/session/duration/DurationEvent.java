package com.vivo.vcodeimpl.event.session.duration;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import java.util.HashMap;

/**
 * The automatic page-stay duration: begin on resume, end on pause; each end reports the time
 * since its begin as a single event of the app's module under the event id the call gives.
 */
public final class DurationEvent {
    private static final String TAG = RuleUtil.genTag("DurationEvent");
    private static final DurationEvent INSTANCE = new DurationEvent();

    private long beginWhen = -1;

    public static DurationEvent getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        beginWhen = -1;
    }

    public synchronized void begin(long when, long eventId) {
        beginWhen = when;
    }

    /** An end without a begin, or before it, reports nothing. */
    public synchronized void end(long when, long eventId) {
        if (beginWhen < 0 || when < beginWhen) {
            LogUtil.w(TAG, "duration end without begin");
            beginWhen = -1;
            return;
        }
        String moduleId = ModuleIdManager.getSelfModuleId();
        long begin = beginWhen;
        beginWhen = -1;
        if (moduleId == null) {
            return;
        }
        Tracker.onSingleEvent(new SingleEvent(moduleId, String.valueOf(eventId), begin, when - begin, new HashMap<String, String>()));
    }
}
