/*
 * Pairs a device type string with a device name.
 */
package com.vivo.app_manager.data

data class DeviceItem(var deviceType: String, var deviceName: String)
