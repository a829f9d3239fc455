/*
 * Serializable stop-time setting with an on/off flag, start and end times, update time and account
 * id. Helpers format the times and compare settings while ignoring isOpened.
 */
package com.vivo.common.database.entity

import com.vivo.common.util.timeFormatForDayTime
import java.io.Serializable

data class StopTimeOldDO (
    var isOpened: Boolean = false,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var updateTime: String? = "",
    var accountId: String? = "",
    var id: Int = 0
) : Serializable {

    /**
     * id is not passed, so the copy always gets id 0.
     */
    fun copy(): StopTimeOldDO {
        return StopTimeOldDO(
            isOpened, startTime, endTime, updateTime, accountId
        )
    }

    fun startTimeFormat(): String = timeFormatForDayTime(startTime)!!

    fun endTimeFormat(): String = timeFormatForDayTime(endTime)!!

    fun transformToDataCollectorString() = "${startTimeFormat()}&${endTimeFormat()}"

    /**判断StopTimeOldDO是否具有相同的设定值，即相同的开始时间和结束时间。*/
    fun hasSameSettingsValue(stopTimeOldDO: StopTimeOldDO): Boolean {
        // Equal data-class instances match at once; otherwise only start and end times decide.
        if (this == stopTimeOldDO) {
            return true
        }
        if (stopTimeOldDO.startTime != startTime || stopTimeOldDO.endTime != endTime) {
            return false
        }
        return true
    }
}
