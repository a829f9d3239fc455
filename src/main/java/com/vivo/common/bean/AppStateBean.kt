package com.vivo.common.bean

/** The limit state of one app on the child's device, as the server keeps it. */
data class AppStateBean(
    var packageName: String,
    var appTypeId: Int,
    var whiteListFlag: Int,
    var banSwitchFlag: Int,
    var appTypeLimitFlag: Int,
    var appLimitFlag: Int,
    var limitTime: Long
)
