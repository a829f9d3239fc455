package com.vivo.location.path.dto

/**
 * 家长端修改定位模式入参
 */
data class EditLocModeDTO(
    var childAccount: String?,
    var deviceId: String?,
    var locationModeSetting: LocModeDTO?,
)
