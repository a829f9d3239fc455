package com.vivo.common.database.entity

import java.io.Serializable

/**
 * 护眼提醒的相关设置项
 */
data class VisionProtectDO(
    var eyeSwitch: Boolean,
    var lightRemindSwitch: Boolean,
    var restRemindSwitch: Boolean,
    var restRemindValue: Int = 45,
    var singleRestValue: Int = 10,
    var walkRemindSwitch: Boolean,
    var shakeRemindSwitch: Boolean,
    var distanceRemindSwitch: Boolean,
    var lyingRemindSwitch: Boolean,
    var sittingRemindSwitch: Boolean,
    var updateTime: String? = "",
    var accountId: String = "",
    var id: Int = 0,
): Serializable
