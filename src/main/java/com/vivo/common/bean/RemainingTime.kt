/*
 * Holds two availability flags and an optional per-device list, which default to false, false and
 * null.
 */
package com.vivo.common.bean

class RemainingTime(
    var availableTimeOpenSet: Boolean = false,
    var todayAvailableTimeLimited: Boolean = false,
    var deviceRemainingTimes: MutableList<DeviceRemainingTime>? = null
) {
    override fun toString(): String {
        // The device list is left out of this text.
        return "RemainingTime(availableTimeOpenSet=$availableTimeOpenSet, todayAvailableTimeLimited=$todayAvailableTimeLimited)"
    }
}
