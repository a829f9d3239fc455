package com.vivo.ic.crashcollector.utils;

import java.util.Calendar;

/**
 * Calendar days of timestamps, in the device's time zone.
 */
public final class DateUtils2 {
    private DateUtils2() {
    }

    /** The local calendar day of time as year * 1000 + day of year, so two times on one day match. */
    public static int getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
