/*
 * Carries a child's device type, status codes, gender, url, last use time and optional battery
 * status.
 */
package com.vivo.mine.bean

import com.vivo.common.bean.UseStatus.BatteryStatus

data class ChildStatus(
    val deviceType: String?,
    val deviceStatus: Int?,
    val lastStatus: Int?,
    val childGender: String?,
    val url: String?,
    var lastUseTime: String?,
    var batteryStatusDTO: BatteryStatus? = null,
)
