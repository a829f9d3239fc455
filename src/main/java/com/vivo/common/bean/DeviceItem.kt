/*
 * Holds a device's type and display name as mutable fields.
 */
package com.vivo.common.bean

data class DeviceItem(
    var deviceType: String,
    var deviceName: String
)
