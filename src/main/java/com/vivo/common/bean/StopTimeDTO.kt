package com.vivo.common.bean

import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.database.entity.StopTimeOldDO

/**
 * @Description:停用时间
 */
data class StopTimeDTO(
    // 是否开启
    var isOpened: Boolean,
    // 儿童账号
    val childAccount: String,
    // 时间设置
    val banTimeSetting: StopTimeOldDO?,
    // 时间设置段列表
    val banTimeSectionList: ArrayList<StopTimeDO>?,
    // 设备列表旧版
    val oldDevices: ArrayList<DeviceItem>?,
    // 设备列表新版
    val newDevices: ArrayList<DeviceItem>?,
    // 是否操作过
    var isOperate: Boolean = false
)
