/*
 * Device record where only updateTime may be null, defaulting to null.
 */
package com.vivo.mine.bean

data class ChildDevice(
    var deviceVendor: String,
    var deviceModel: String,
    var deviceType: String,
    var updateTime: String? = null
)
