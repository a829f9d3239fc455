package com.vivo.common.bean

/**
 * All flags except limitTime are var, so one instance can be updated in place; each flag uses 0
 * for off and 1 for on.
 */
data class AppTypeStateBean(
    val appTypeId: Int, //应用类型id
    var banSwitchFlag: Int, //持续使用禁用状态，0 未禁用，1 禁用
    var appTypeLimitFlag: Int, //应用限制状态，0 未限制，1 限制
    var limitTime: Long,
    var subWhiteListFlag: Int, //子应用白名单状态，0 关，1 开

)
