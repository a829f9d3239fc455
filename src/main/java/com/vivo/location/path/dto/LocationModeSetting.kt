package com.vivo.location.path.dto

/**
 * 定位模式 api
 */
data class LocationModeSetting(
    var isOpened: Boolean = false, // 定位开关
    var locationMode: String = LocMode.NORMAL.mode, // 定位模式
)
