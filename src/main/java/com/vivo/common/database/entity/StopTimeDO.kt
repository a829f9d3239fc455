/*
 * Serializable stop-time setting with start and end times, a comma-separated weekday period and an
 * update time. Helpers format the times, split the period into integers and compare settings. The
 * format helpers assert that the formatter's result is non-null.
 */
package com.vivo.common.database.entity

import com.vivo.common.util.timeFormatForDayTime
import java.io.Serializable

data class StopTimeDO(
    var id: String = "",
    var accountId: String? = "",
    var startTime: Long = 0,
    var endTime: Long = 0,
    var period: String = "1,2,3,4,5,6,7",
    var updateTime: String? = ""
) : Serializable {

    /**
     * Builds a new instance from every current field, id included.
     */
    fun copy(): StopTimeDO {
        return StopTimeDO(
            id, accountId, startTime, endTime, period, updateTime
        )
    }

    fun startTimeFormat(): String = timeFormatForDayTime(startTime)!!

    fun endTimeFormat(): String = timeFormatForDayTime(endTime)!!

    /**
     * Example: period "1,2,3" yields "<start>&<end>&1#2#3".
     */
    fun transformToDataCollectorString() =
        "${startTimeFormat()}&${endTimeFormat()}&${period.replace(",", "#")}"

    fun transformPeriodToList(): ArrayList<Int> {
        val strPeriod = period
        val periods = ArrayList<Int>()
        // Each comma-separated item must parse as Int, so an empty or non-numeric item throws
        // NumberFormatException.
        strPeriod.split(",").forEach {
            periods.add(it.toInt())
        }
        return periods
    }

    /**判断StopTimeDO是否具有相同的设定值，即相同的开始时间，结束时间，重复周期。*/
    fun hasSameSettingsValue(stopTimeDO: StopTimeDO): Boolean {
        // Full data-class equality is only a shortcut; otherwise id, accountId and updateTime are
        // ignored.
        if (this == stopTimeDO) {
            return true
        }
        if (stopTimeDO.startTime != startTime || stopTimeDO.endTime != endTime || stopTimeDO.period != period) {
            return false
        }
        return true
    }

}
