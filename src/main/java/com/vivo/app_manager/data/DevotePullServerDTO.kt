/*
 * Carries the attention switch, the app list and an optional error code, and compares by identity.
 */
package com.vivo.app_manager.data

import com.vivo.common.database.entity.DevoteDectionAppDO

class DevotePullServerDTO (
    // 注意力开关
    val isOpened: Boolean,
    // 应用列表
    val appList: MutableList<DevoteDectionAppDO>?,
    // 错误码
    var errorCode: Int? = null
)
