/*
 * Serializable record of one child device; the minor switch defaults to off and pause-guard status
 * to 0.
 */
package com.vivo.common.bean

import java.io.Serializable

data class ChildDeviceDTO(
    var deviceId: String,
    var deviceType: String,
    var deviceName: String,
    var lastUpdateTime: Long,
    var supportMinor: Int,
    var minorSwitch: Boolean = false,
    var pauseGuardStatus: Int = 0,
    var appVersion: String
): Serializable
