package com.vivo.common.util

import android.content.Context
import com.vivo.common.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Time helpers of the app. A time of day is given in milliseconds from midnight, a length of time
 * (a limit, a usable time) in milliseconds, a moment as epoch milliseconds.
 */

private const val MINUTE_MILLIS = 60_000L
private const val HOUR_MILLIS = 3_600_000L
private const val DAY_MILLIS = 86_400_000L

/** A time of day in milliseconds from midnight as HH:mm. */
fun timeFormatForDayTime(millis: Int): String? = timeFormatForDayTime(millis.toLong())

fun timeFormatForDayTime(millis: Long): String? =
    String.format(Locale.getDefault(), "%02d:%02d", millis / HOUR_MILLIS % 24, millis / MINUTE_MILLIS % 60)

/** The whole hours of a length of time. */
fun getHour(millis: Long): Int = (millis / HOUR_MILLIS).toInt()

/** The minutes past the whole hours of a length of time. */
fun getMinute(millis: Long): Int = (millis / MINUTE_MILLIS % 60).toInt()

fun getHour(calendar: Calendar): Int = calendar[Calendar.HOUR_OF_DAY]

fun getMinute(calendar: Calendar): Int = calendar[Calendar.MINUTE]

/** A length of time as hours and the minutes past them. */
fun getHourAndMinutesPair(context: Context, millis: Long): Pair<Int, Int> =
    Pair(getHour(millis), getMinute(millis))

fun getHourAndMinutesPair(context: Context, millis: Int): Pair<Int, Int> =
    getHourAndMinutesPair(context, millis.toLong())

/** A length of time as text, e.g. "2 h 30 min", "2 h" or "30 min". */
fun getHourAndMinutes(context: Context, millis: Int): String = getHourAndMinutes(context, millis.toLong())

fun getHourAndMinutes(context: Context, millis: Long): String {
    val (hour, minute) = getHourAndMinutesPair(context, millis)
    return when {
        hour == 0 -> context.getString(R.string.common_minutes, minute)
        minute == 0 -> context.getString(R.string.common_hours, hour)
        else -> context.getString(R.string.common_hours_minutes, hour, minute)
    }
}

@JvmName("contextHourAndMinutes")
fun Context.getHourAndMinutes(millis: Int): String = getHourAndMinutes(this, millis)

/** A length of time in whole minutes as text. */
fun getMinute(context: Context, millis: Int): String =
    context.getString(R.string.common_minutes, (millis / MINUTE_MILLIS).toInt())

/** A number of minutes as text. */
fun getMinutes(context: Context, minutes: Int): String = context.getString(R.string.common_minutes, minutes)

/** A number of minutes as two digits. */
fun timeFormatMinute(minutes: Long): String = String.format(Locale.getDefault(), "%02d", minutes)

/** The moment (epoch milliseconds, as text) formatted with [pattern]. */
fun getYMDate(context: Context, pattern: String, time: String?): String =
    format(pattern, time?.toLongOrNull() ?: 0L)

/**
 * The day a notification belongs to: "today", "yesterday", or its date. [currentTime] is the
 * server's time when it is given, else the device's.
 */
fun getNotiTime(context: Context, time: String?, currentTime: String?): String {
    val moment = time?.toLongOrNull() ?: 0L
    val now = currentTime?.toLongOrNull() ?: System.currentTimeMillis()
    return when {
        isSameDay(moment, now, TimeZone.getDefault()) -> context.getString(R.string.common_today)
        isSameDay(moment, now - DAY_MILLIS, TimeZone.getDefault()) -> context.getString(R.string.common_yesterday)
        else -> format("yyyy-MM-dd", moment)
    }
}

/** Whether more than a day has passed since the moment (epoch milliseconds, as text). */
fun isMoreOneDay(time: String?): Boolean =
    System.currentTimeMillis() - (time?.toLongOrNull() ?: 0L) > DAY_MILLIS

fun isSameDay(first: Long, second: Long, timeZone: TimeZone): Boolean {
    val a = Calendar.getInstance(timeZone).apply { timeInMillis = first }
    val b = Calendar.getInstance(timeZone).apply { timeInMillis = second }
    return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
}

/** Whether the moment (epoch milliseconds) falls on today. */
fun isTimeToday(time: Long): Boolean = isSameDay(time, System.currentTimeMillis(), TimeZone.getDefault())

/** Day time runs from 6:00 to 18:00. */
fun isDay(): Boolean = Calendar.getInstance()[Calendar.HOUR_OF_DAY] in 6 until 18

fun isDayOrNight(): Boolean = isDay()

/** Midnight [days] days ago, as epoch milliseconds. */
fun getStartTimeForLastDay(days: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, -days)
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

/** The date (month from 0) as yyyy-MM-dd. */
fun getPrevNDayDateSplitBar(year: Int, month: Int, day: Int): String {
    val calendar = Calendar.getInstance()
    calendar.set(year, month, day)
    return format("yyyy-MM-dd", calendar.timeInMillis)
}

/** The first day of this month as yyyy-MM-dd. */
fun getMonthFirstDay(): String {
    val calendar = Calendar.getInstance()
    calendar[Calendar.DAY_OF_MONTH] = 1
    return format("yyyy-MM-dd", calendar.timeInMillis)
}

/** Full years from the birthday to today. */
fun calculateAge(birthday: Calendar): Int {
    val now = Calendar.getInstance()
    var age = now[Calendar.YEAR] - birthday[Calendar.YEAR]
    if (now[Calendar.MONTH] * 100 + now[Calendar.DAY_OF_MONTH] < birthday[Calendar.MONTH] * 100 + birthday[Calendar.DAY_OF_MONTH]) age--
    return age
}

fun getCurrentTime(): String = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())

fun getCurrentTimeAll(): String = format("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis())

private fun format(pattern: String, time: Long): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
