package com.vivo.vcodecommon.module;

import android.text.TextUtils;

/**
 * The ids of the events that the tracker itself reports for a module: its crashes and cipher
 * errors, its quality counts and the events it had to discard.
 */
public final class CommonEventUtil {
    public static final String EXCEPTION_SUFFIX = "|vcode_exception";
    public static final String QUALITY_SUFFIX = "|vcode_quality";
    public static final String DISCARD_SUFFIX = "|vcode_discard";

    public static String getExceptionEventId(String moduleId) {
        return moduleId + EXCEPTION_SUFFIX;
    }

    public static String getQualityEventId(String moduleId) {
        return moduleId + QUALITY_SUFFIX;
    }

    public static String getDiscardEventId(String moduleId) {
        return moduleId + DISCARD_SUFFIX;
    }

    /** Quality and discard reports are not rate limited like the module's own events. */
    public static boolean isQualityEvent(String eventId) {
        return !TextUtils.isEmpty(eventId) && (eventId.endsWith(QUALITY_SUFFIX) || eventId.endsWith(DISCARD_SUFFIX));
    }
}
