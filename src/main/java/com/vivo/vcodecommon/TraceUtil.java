/*
 * Measures named intervals for logging: begin stores the uptime clock under a mark name in a
 * shared map, and end removes it and logs the elapsed milliseconds. Both lock the same map, so a
 * mark may begin and end on different threads.
 */
package com.vivo.vcodecommon;

import android.os.SystemClock;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.logcat.LogUtil;

@Keep
public class TraceUtil {
    /**
     * Admission tests size <= 200, so up to 201 marks can be open at once; when the map is full,
     * even an already open mark is not restarted.
     */
    private static final int MAX = 200;
    private static final ArrayMap<String, Long> TAGS = new ArrayMap<>();

    public static void begin(String tag, String markName) {
        if (tag == null || markName == null) {
            return;
        }
        synchronized (TAGS) {
            if (TAGS.size() <= MAX) {
                Long existTime = TAGS.get(markName);
                if (existTime != null) {
                    LogUtil.w(tag, "Trace ignore the present mark: " + markName);
                }
                // A repeated mark overwrites its earlier start time after the warning.
                TAGS.put(markName, SystemClock.uptimeMillis());
                LogUtil.d(tag, markName + " begin");
            } else {
                LogUtil.w(tag, "Trace reach threshold, ignore the mark: " + markName);
            }
        }
    }
    
    public static void end(String tag, String markName) {
        if (tag == null || markName == null) {
            return;
        }
        long endTime = SystemClock.uptimeMillis();
        synchronized (TAGS) {
            // Removal pairs each begin with at most one end; e.g. a begin at 1000 ms and end at
            // 1250 ms logs 250 ms, and a second end logs no begin.
            Long beginTime = TAGS.remove(markName);
            if (beginTime != null) {
                LogUtil.d(tag, StringUtil.concat(
                        markName, " end [", (endTime - beginTime), " ms]"));
            } else {
                LogUtil.w(tag, "Trace no begin: " + markName);
            }
        }
    }

}
