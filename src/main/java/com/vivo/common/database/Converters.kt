/*
 * Converts between Calendar and epoch milliseconds so Room can store Calendar fields as integers;
 * for example, 0 becomes a Calendar at the epoch and then 0 again.
 */
package com.vivo.common.database

import androidx.room.TypeConverter

import java.util.Calendar

class Converters {
    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar {
        // The default time zone changes how the calendar's fields read, but not the instant kept
        // in millis.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(value)
        return calendar
    }

    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long {
        return calendar.timeInMillis
    }
}
