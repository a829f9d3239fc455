/*
 * Mutable holder for one child's profile and device list. Only avatar, vivoAccount, deviceList and
 * birthday have defaults, so every other field must be passed.
 */
package com.vivo.mine.bean

import com.vivo.common.bean.ChildDeviceDTO

data class ChildDetailsData(
    var nickName: String,
    var avatar: String = "",
    var vivoAccount: String = "",
    var deviceList: MutableList<ChildDeviceDTO>? = null,
    var guardRole: String,
    var hasPhoneNum: Boolean,
    var spaceId: String,
    var openId: String,
    var minorSwitch: Boolean,
    var minorGuide: Boolean,
    var birthday: String = ""
)
