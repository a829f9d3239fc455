/*
 * Bundles a child account's stop-time state: the on/off flag, an old-style setting, the section
 * list, and the old and new device lists, with isOperate defaulting to false.
 */
package com.vivo.app_manager.data

import com.vivo.common.bean.DeviceItem
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.database.entity.StopTimeOldDO
import java.util.ArrayList

data class StopTimeDTO(
    val isOpened: Boolean,
    val childAccount: String,
    val banTimeSetting: StopTimeOldDO?,
    val banTimeSectionList: ArrayList<StopTimeDO>?,
    val oldDevices: ArrayList<DeviceItem>?,
    val newDevices: ArrayList<DeviceItem>?,
    val isOperate: Boolean = false
)
