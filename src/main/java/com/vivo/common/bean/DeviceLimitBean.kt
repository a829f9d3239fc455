/*
 * Pairs a device's ban period with its available-time settings.
 */
package com.vivo.common.bean

data class DeviceLimitBean(
    val banTime: StopTimeDTO,
    val availableTime: AvailableTimeBean
)
