/*
 * Holds one device time rule for editing: start and end times, the repeat days in period, and
 * canUseTime. It is Serializable so it can be passed along whole. equals and hashCode use all six
 * fields. hasSameSettingsValue compares only the time window and the days as a set, so rules with
 * different ids can still count as the same setting. copy() gives the new object the same period
 * list, so sorting it through transformPeriodListToString on either instance reorders both.
 */
package com.vivo.app_manager.data

import com.vivo.common.util.timeFormatForDayTime
import java.io.Serializable

/**
 * 设备时间编辑的数据模型
 */
data class DeviceTimeEditDTO(
    var id: String?,
    var accountId: String?,
    var startTime: Long?,
    var endTime: Long?,
    var period: ArrayList<Int>?,
    var canUseTime: Long = 0
): Serializable {
    /**
     * 以当前全部字段复制一个新对象
     */
    fun copy(): DeviceTimeEditDTO = DeviceTimeEditDTO(id, accountId, startTime, endTime, period, canUseTime)

    /**
     * Throws if startTime is null; the formatting itself is done by timeFormatForDayTime.
     */
    fun startTimeFormat(): String = timeFormatForDayTime(startTime!!)!!

    /**
     * Same as startTimeFormat but for endTime, and throws if endTime is null.
     */
    fun endTimeFormat(): String = timeFormatForDayTime(endTime!!)!!

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceTimeEditDTO) return false

        if (id != other.id) return false
        if (accountId != other.accountId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        // Lists are compared in order here, so [1,2] and [2,1] are unequal, though
        // hasSameSettingsValue treats them as the same.
        if (period != other.period) return false
        return canUseTime == other.canUseTime
    }

    /**
     * 两个时间点配置中的数值是否相同
     */
    fun hasSameSettingsValue(stopTimeEditDO: DeviceTimeEditDTO): Boolean {
        if (this == stopTimeEditDO) {
            return true
        }
        // id, accountId and canUseTime are ignored from here on; only the time window and the days
        // decide.
        if (startTime != stopTimeEditDO.startTime || endTime != stopTimeEditDO.endTime) {
            return false
        }
        val currentPeriod = period
        val newPeriod = stopTimeEditDO.period
        // 任一方没有period时，视为相同
        if (currentPeriod == null || newPeriod == null) {
            return true
        }
        // 周期内容数量不相等，一定不相等
        if (currentPeriod.size != newPeriod.size) {
            return false
        }
        // Only membership is checked, so [3,1,2] matches [1,2,3], and with equal sizes [1,1,2]
        // also matches [1,2,2].
        for (t in newPeriod.indices) {
            // 判断集合中是否含有新数据的元素，此处当前集合一定不为null，不校验
            if (!currentPeriod.contains(newPeriod[t])) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + canUseTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceTimeEditDTO(id=$id, accountId=$accountId, startTime=$startTime, endTime=$endTime, period=$period, canUseTime=$canUseTime)"
    }

    /**
     * 将日期集合排序后转化为以分隔符连接的字符串
     * @param regex 分隔符
     * @return ex : "1,2,3,4,5,6,7"
     */
    fun transformPeriodListToString(regex: String = ","): String {
        val sb = StringBuilder()
        if (!period.isNullOrEmpty()) {

            val list = period
            if (list!!.size > 1) {
                // Sorts the period list in place, which also reorders it for any copy sharing the
                // list; for example, [3,1,2] yields "1,2,3".
                list.sortBy { it }
            }

            for (k in list!!.indices) {

                sb.append(list[k])
                if (k != list.size - 1) {
                    sb.append(regex)
                }
            }
        }
        // Returns an empty string when period is null or empty.
        return sb.toString()
    }
}
