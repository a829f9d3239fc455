/*
 * Describes one disabled time slot with its repeat days; unlike DeviceTimeEditDTO, the times and
 * the period cannot be null. The equals, hashCode and toString written here compare, hash and
 * print the same five fields that the data class generates.
 */
package com.vivo.app_manager.data

data class DisableTimeItem(

    val id: String?,
    val accountId: String?,
    // 时间点
    val startTime: Long,
    val endTime: Long,
    // 重复周期
    val period: ArrayList<Int>

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisableTimeItem) return false

        if (id != other.id) return false
        if (accountId != other.accountId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        // Order matters: periods [1,2] and [2,1] make two items unequal.
        if (period != other.period) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + period.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisableTimeItem(id=$id, accountId=$accountId, startTime=$startTime, endTime=$endTime, period=$period)"
    }

}
