/*
 * Child device identity (id, type and name), kept from code shrinking.
 */
package com.vivo.location.dto

import androidx.annotation.Keep

@Keep
data class ChildDeviceIdDTO(
    val deviceId: String,
    val deviceType: String,
    val deviceName: String
)
