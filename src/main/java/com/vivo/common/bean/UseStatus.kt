/*
 * Mutable usage state for one device, with an optional nested battery status; only the nested
 * class supports Java serialization.
 */
package com.vivo.common.bean

class UseStatus(
    var deviceType: String?,
    var inUse: Boolean = false,
    var lastStatus: Int?, //上次状态,
    var currentStatus: Int?, //本次状态,
    var url: String?, //图片地址
    var lastUseTime: String?,//距上次使用时间
    var batteryStatusDTO: BatteryStatus? = null
) {
    /**
     * Both fields are nullable but have no defaults, so every caller must pass each one.
     */
    data class BatteryStatus(
        var type: Int?, //电量状态类型
        var value: Int? //电量
    ) : java.io.Serializable
}
