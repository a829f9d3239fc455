/*
 * Holds one serializable usage-time setting: an on/off flag, a mode, an every-day allowance and
 * one allowance per weekday, plus update time, account and id. copy() builds a new instance from
 * these values. hasSameSettingsValue() compares only the setting fields, so two records that
 * differ only in update time, account or id still count as the same settings.
 */
package com.vivo.common.database.entity

import java.io.Serializable

data class AvailableTimeDO(
    var isOpened: Boolean = false,
    var mTimeMode: Int = 1,
    var everyDayCanUseTime: Long = 0,
    var monDayCanUseTime: Long = 0,
    var tuesDayCanUseTime: Long = 0,
    var wednesDayCanUseTime: Long = 0,
    var thursDayCanUseTime: Long = 0,
    var friDayCanUseTime: Long = 0,
    var saturDayCanUseTime: Long = 0,
    var sunDayCanUseTime: Long = 0,
    var updateTime: String? = "",
    var accountId: String? = "",
    var id: Int = 0
) : Serializable {
    // The no-arg form leaves accountId null rather than empty
    constructor() : this(false, 1, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, "", null)

    fun copy(): AvailableTimeDO {
        // Passes values by position, so the arguments must follow the primary constructor's field
        // order.
        return AvailableTimeDO(
            isOpened,
            mTimeMode,
            everyDayCanUseTime,
            monDayCanUseTime,
            tuesDayCanUseTime,
            wednesDayCanUseTime,
            thursDayCanUseTime,
            friDayCanUseTime,
            saturDayCanUseTime,
            sunDayCanUseTime,
            updateTime,
            accountId
        )
    }

    fun hasSameSettingsValue(availableTimeDO: AvailableTimeDO): Boolean {
        // Data-class equality covers every constructor field, including id, so identical records
        // return early. Records whose only difference is updateTime fail here and are still judged
        // equal below.
        if (this == availableTimeDO) {
            return true
        }

        // Each step folds one setting into the result, and the first mismatch keeps it false.
        var isSame = true

        isSame = isSame && this.isOpened == availableTimeDO.isOpened
        isSame = isSame && this.mTimeMode == availableTimeDO.mTimeMode
        isSame = isSame && this.everyDayCanUseTime == availableTimeDO.everyDayCanUseTime
        isSame = isSame && this.monDayCanUseTime == availableTimeDO.monDayCanUseTime
        isSame = isSame && this.tuesDayCanUseTime == availableTimeDO.tuesDayCanUseTime
        isSame = isSame && this.wednesDayCanUseTime == availableTimeDO.wednesDayCanUseTime
        isSame = isSame && this.thursDayCanUseTime == availableTimeDO.thursDayCanUseTime
        isSame = isSame && this.friDayCanUseTime == availableTimeDO.friDayCanUseTime
        isSame = isSame && this.saturDayCanUseTime == availableTimeDO.saturDayCanUseTime
        isSame = isSame && this.sunDayCanUseTime == availableTimeDO.sunDayCanUseTime

        return isSame
    }
}
