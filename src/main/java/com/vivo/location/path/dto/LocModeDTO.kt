package com.vivo.location.path.dto

/**
 * 家长端修改定位模式 LocationModeSetting
 */
data class LocModeDTO(var isOpened: Boolean, var locationMode: String)
