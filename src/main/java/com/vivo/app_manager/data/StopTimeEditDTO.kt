/*
 * Holds one editable stop-time section made of times and a list of period entries. It offers a
 * settings comparison that ignores id and accountId, time formatting, and a period string in
 * numeric order.
 */
package com.vivo.app_manager.data

import com.vivo.common.util.timeFormatForDayTime
import java.io.Serializable
import java.util.ArrayList

data class StopTimeEditDTO(
    var id: String?,
    var accountId: String?,
    var startTime: Long?,
    var endTime: Long?,
    var period: ArrayList<String>?,
) : Serializable {

    /**
     * 比对细节设置值的异同
     */
    fun hasSameSettingsValue(stopTimeEditDO: StopTimeEditDTO): Boolean {
        // Data-class equality also covers id and accountId; when it fails, only the times and the
        // period decide.
        val hasSameSetting = this == stopTimeEditDO
        if (hasSameSetting) {
            return true
        }
        if (startTime != stopTimeEditDO.startTime || endTime != stopTimeEditDO.endTime) {
            return false
        }
        // A null period only matches another null period; otherwise the lists are compared.
        if ((period == null) != (stopTimeEditDO.period == null)) {
            return false
        }
        if (period != null && stopTimeEditDO.period != null) {
            if (period!!.size != stopTimeEditDO.period!!.size) {
                return false
            } else {
                // Order is ignored and duplicates are not counted: [1,1,2] matches [2,1,2] because
                // the sizes agree and each entry is contained.
                stopTimeEditDO.period!!.forEach {
                    if (!period!!.contains(it)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    fun startTimeFormat(): String {
        return timeFormatForDayTime(startTime!!)!!
    }

    fun endTimeFormat(): String {
        return timeFormatForDayTime(endTime!!)!!
    }

    fun transformPeriodListToString(regex: String = ","): String {
        val p = period
        if (p == null || p.isEmpty()) {
            return ""
        }
        if (p.size > 1) {
            // Sorts period in place by numeric value, so [3,10,1] becomes 1,3,10; a non-numeric
            // entry throws NumberFormatException.
            p.sortBy { it.toInt() }
        }
        val sb = StringBuilder()
        for (index in p.indices) {
            sb.append(p[index])
            if (index != p.size - 1) {
                sb.append(regex)
            }
        }
        return sb.toString()
    }

    fun copy(): StopTimeEditDTO {
        // The new object shares the same period list instance.
        return StopTimeEditDTO(
            id, accountId, startTime, endTime, period
        )
    }
}
