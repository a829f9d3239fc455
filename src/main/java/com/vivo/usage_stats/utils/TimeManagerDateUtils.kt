package com.vivo.usage_stats.utils

import android.content.Context
import android.icu.text.DateFormat
import com.vivo.usage_stats.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates and durations of the time manager. A selected day travels as "yyyy-MM-dd"; durations are
 * milliseconds.
 */
object TimeManagerDateUtils {
    const val WEEK_DAY_NUM = 7
    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE

    fun getDateString(time: Long): String = SimpleDateFormat(DATE_PATTERN, Locale.ROOT).format(Date(time))

    private fun parseDate(date: String): Date? = try {
        SimpleDateFormat(DATE_PATTERN, Locale.ROOT).parse(date)
    } catch (e: ParseException) {
        null
    }

    /** Null or empty stands for today, the day the screens open on. */
    fun isDateToday(date: String?): Boolean = date.isNullOrEmpty() || date == getDateString(System.currentTimeMillis())

    /** The day as the user reads it: with the weekday, or (withWeek false) year, month and day only. */
    fun getYMDate(date: Date, withWeek: Boolean = true): String =
        DateFormat.getInstanceForSkeleton(if (withWeek) "yMMMdEEEE" else "yMMMd", Locale.getDefault()).format(date)

    fun getYMDateString(date: String): String = parseDate(date)?.let { getYMDate(it, false) } ?: date

    fun getMDate(date: Date): String = DateFormat.getInstanceForSkeleton("Md", Locale.getDefault()).format(date)

    /** A day as the remind records date it (bless_the_text's pattern, without a leading zero), as their holders read it. */
    fun getMonthDay(context: Context, time: Long): String =
        SimpleDateFormat(context.getString(R.string.bless_the_text)).format(Date(time)).removePrefix("0")

    fun getDayString(date: String, pattern: String): String =
        parseDate(date)?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: date

    /** Midnight at the start of the day [daysAgo] days before today. */
    fun getStartTimeForLastDay(daysAgo: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    fun getTodayOfWeek(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    fun getNowTimeForHourAndMin(time: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))

    fun timeFormat(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date(time))

    /** The time of day (HH:mm): the detail pages' "today, as of" title, as the usage page's update time. */
    fun timeFormatForDayTime(time: Long): String = getNowTimeForHourAndMin(time)

    fun getTimeOnlyHour(context: Context, hour: Int): String = String.format(Locale.getDefault(), "%02d:00", hour)

    /** Whole hours in a duration. */
    fun getHour(time: Long): Int = (time / HOUR).toInt()

    /** Whole minutes in a duration (under an hour). */
    fun getMinuteForOneHour(time: Long): Int = (time / MINUTE).toInt()

    /** A duration as {hours, minutes}. */
    fun timeFormatOnlyDeal(time: Long): Array<Int> = arrayOf((time / HOUR).toInt(), ((time % HOUR) / MINUTE).toInt())

    /**
     * A duration as "1 h 5 min"; under a minute it reads "less than a minute" where a time was
     * used at all, or always when [lessThanMinute] is set.
     */
    fun timeFormatForHourAndMinute(time: Long, context: Context, lessThanMinute: Boolean = false): String {
        val (hour, minute) = timeFormatOnlyDeal(time).let { it[0] to it[1] }
        val res = context.resources
        return when {
            hour == 0 && minute == 0 && (time > 0 || lessThanMinute) -> res.getString(R.string.home_time_less_minute)
            hour == 0 -> res.getQuantityString(R.plurals.tm_duration_minutes, minute, minute)
            minute == 0 -> res.getQuantityString(R.plurals.tm_duration_hours, hour, hour)
            else -> res.getQuantityString(R.plurals.tm_duration_hours, hour, hour) + " " + res.getQuantityString(R.plurals.tm_duration_minutes, minute, minute)
        }
    }

    /** A foreground or background part of a use, in whole minutes as the total reads (its callers add the minute the parts lose). */
    fun timeFormatForHourAndMinute1(time: Long, context: Context): String = timeFormatForHourAndMinute(time, context)

    fun timeFormatForHourAndMinute2(prefix: String, time: Long, context: Context): String =
        prefix + timeFormatForHourAndMinute(time, context)
}
