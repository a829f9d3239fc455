/*
 * Pairs a child account with one day's available-time setting as a single value. Equality requires
 * both the account string and the AvailableTimeDO to be equal. hashCode mixes the same two fields
 * with the factor 31, so equal objects hash alike.
 */
package com.vivo.app_manager.data

import com.vivo.common.database.entity.AvailableTimeDO

data class ModifyAvailableTime(
    val childAccount: String,
    // 一天中可使用时段
    val availableTimeSetting: AvailableTimeDO
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifyAvailableTime) return false

        if (childAccount != other.childAccount) return false
        if (availableTimeSetting != other.availableTimeSetting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = childAccount.hashCode()
        result = 31 * result + availableTimeSetting.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModifyAvailableTime(" + "childAccount=$childAccount" + ", availableTimeSetting=$availableTimeSetting" + ")"
    }
}
