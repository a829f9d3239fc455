/*
 * Collects total use time for phones and pads, with an overall total and a device count.
 */
package com.vivo.common.bean

class DevicesUsageTime(
    var phoneTotalUseTime: Long = 0,
    var padTotalUseTime: Long = 0,
    var totalTime: Long = 0,
    var devicesNum: Int = 0
)
