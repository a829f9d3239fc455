/*
 * Data holder for one child device's identity, battery and usage status.
 */
package com.vivo.common.bean

/**
 * statRule, lastStatus, currentStatus and lastUseTime are nullable but have no defaults, so every
 * caller must pass them.
 */
data class ChildDeviceIdDTO(var deviceId: String,
                            var deviceType: String,
                            var deviceName: String,
                            var appVersion: String,
                            var familyGroupSecret: Boolean,
                            var deviceStatus: Int? = DEVICE_STATUS_NONE, // 设备状态，0-无法获取，1-正在使用，2-长时间未使用，3-设备离线
                            var batteryStatusDTO: UseStatus.BatteryStatus? = null,
                            var statRule: Int?,
                            var lastStatus: Int?,
                            var currentStatus: Int?,
                            var lastUseTime: String?, // 最后使用时间
                            var display: Boolean? = false) {
    /**
     * Status codes stored in deviceStatus; a new instance starts at DEVICE_STATUS_NONE unless
     * another code is passed.
     */
    companion object {
        const val DEVICE_STATUS_USING = 1
        const val DEVICE_STATUS_UNUSED = 2
        const val DEVICE_STATUS_OFFLINE = 3
        const val DEVICE_STATUS_NONE = 0
    }
}
