package com.vivo.location.path.dto

/**
 * 用于编辑定位模式
 */
data class EditLocationMode(
    val childAccount: String,
    val deviceId: String,
    var locationModeSetting: LocationModeSetting,
)
