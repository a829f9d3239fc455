/*
 * Mutable holder for a device's id, type and model, plus a stat rule number that is 0 unless one
 * is passed.
 */
package com.vivo.usage_stats.data

/**
 * 设备信息
 */
class DeviceInfoBean(

    //设备id
    var deviceId: String,

    //设备类型
    var deviceType: String,

    //型号
    var model: String,

    //统计规则
    var statRule: Int = 0
) {

    override fun toString(): String {
        return "DeviceInfoBean deviceId=$deviceId deviceType=$deviceType model=$model statRule=$statRule"
    }
}
