/*
 * Holds one device's name, type and id with its available time and remaining time.
 */
package com.vivo.common.bean

class DeviceRemainingTime(
    var deviceName: String = "",
    var deviceType: String = "",
    var availableTime: Long = 0,
    var remainingTime: Long = 0,
    var deviceId: String = ""
) {
    /**
     * The text leaves out deviceId.
     */
    override fun toString(): String {
        return "DeviceRemainingTime(deviceName='$deviceName', deviceType='$deviceType', availableTime=$availableTime, remainingTime=$remainingTime)"
    }
}
