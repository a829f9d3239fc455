/*
 * Holds a weekly usage-limit setting: an on/off flag, which weekday numbers count as work or rest
 * days, and the allowed milliseconds for each kind of day. buildJson writes the fields as flat
 * keys, joining each day list with '#' through getDayStr. parseWeekDaysTime reads the same keys
 * back from an object nested under "weekDayTime" and splits the lists with getDays. A new instance
 * starts off, with days 1 to 5 as work days, 6 and 7 as rest days, 6 hours on work days and 8
 * hours on rest days.
 */
package com.vivo.usage_stats.data

import android.text.TextUtils

import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.utils.TimeManagerDateUtils

import org.json.JSONException
import org.json.JSONObject

class WeekDaysTime {
    /**
     * These lists are handed out and replaced by reference, so callers that change the list
     * returned by a getter change this object.
     */
    internal var workDays: MutableList<Int> = ArrayList()
    internal var restDays: MutableList<Int> = ArrayList()
    var isOpened: Boolean = false
    // 6 hours in milliseconds
    var workDayCanUseTime = 6 * 60 * 60 * 1000L
    // 8 hours in milliseconds
    var restDayCanUseTime = 8 * 60 * 60 * 1000L

    /**
     * Sets the default split, so a parse that fails or gets no JSON still yields days 1 to 5 as
     * work days and 6 and 7 as rest days.
     */
    init {
        for (i in 1..5) {
            workDays.add(Integer.valueOf(i))
        }
        restDays.add(Integer.valueOf(6))
        restDays.add(Integer.valueOf(7))
    }

    fun getWorkDays(): MutableList<Int> {
        return workDays
    }

    fun setWorkDays(workDays: MutableList<Int>) {
        this.workDays = workDays
    }

    fun getRestDays(): MutableList<Int> {
        return restDays
    }

    fun setRestDays(restDays: MutableList<Int>) {
        this.restDays = restDays
    }

    /**
     * Joins the days with '#', with no separator before the first one, so [1, 2, 3] becomes
     * "1#2#3".
     */
    private fun getDayStr(dayList: List<Int>): String {
        var str = ""
        for (day in dayList) {
            if (str.isEmpty()) {
                str = day.toString()
            } else {
                str = "$str#$day"
            }
        }
        return str
    }

    fun buildJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("isOpened", isOpened)
            json.put("workDays", getDayStr(workDays))
            json.put("restDays", getDayStr(restDays))
            json.put("workDayCanUseTime", workDayCanUseTime)
            json.put("restDayCanUseTime", restDayCanUseTime)
        } catch (e: JSONException) {
            FCLogUtil.e(TAG, "JSONException: ${e.message}")
        }
        return json
    }

    fun getDays(dayStr: String): MutableList<Int> {
        val daysList = ArrayList<Int>()
        if (TextUtils.isEmpty(dayStr)) {
            return daysList
        }
        // Trailing empty pieces are dropped, so "1#2#" gives [1, 2].
        dayStr.split("#".toRegex()).dropLastWhile { it.isEmpty() }.forEach { s ->
            daysList.add(Integer.parseInt(s))
        }
        return daysList
    }

    override fun toString(): String {
        return "isOpened: ${this.isOpened}" +
                " workDays: ${this.workDays}" +
                " restDays: ${this.restDays}" +
                " workDayCanUseTime: ${TimeManagerDateUtils.timeFormat(workDayCanUseTime)}" +
                " restDayCanUseTime: ${TimeManagerDateUtils.timeFormat(restDayCanUseTime)}"
    }

    companion object {
        const val TAG = "WeekDaysTime"
        fun parseWeekDaysTime(jsonStr: String?): WeekDaysTime {
            val timeLimit = WeekDaysTime()
            if (jsonStr == null || TextUtils.isEmpty(jsonStr)) {
                return timeLimit
            }
            try {
                // Fields are read in order, and a JSONException stops the reading partway. A
                // missing "workDays" key therefore leaves isOpened and both times parsed, while
                // both day lists keep their defaults.
                val obj = JSONObject(jsonStr).getJSONObject("weekDayTime")
                timeLimit.isOpened = obj.getBoolean("isOpened")
                timeLimit.workDayCanUseTime = obj.getLong("workDayCanUseTime")
                timeLimit.restDayCanUseTime = obj.getLong("restDayCanUseTime")

                val weekDays = obj.getString("workDays")
                timeLimit.setWorkDays(timeLimit.getDays(weekDays))

                val restDaysStr = obj.getString("restDays")
                timeLimit.setRestDays(timeLimit.getDays(restDaysStr))

            } catch (e: JSONException) {
                FCLogUtil.e(TAG, "JSONException: ${e.message}")
            }
            FCLogUtil.i(TAG, "parseWeekDayTime: $timeLimit")
            return timeLimit
        }
    }
}
