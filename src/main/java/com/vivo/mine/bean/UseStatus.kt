/*
 * Mutable device-use status; as a plain class, equality compares identity.
 */
package com.vivo.mine.bean

class UseStatus(
    var deviceType: String?,
    var inUse: Boolean = false,
    var lastStatus: Int?,
    var currentStatus: Int?,
    var url: String?
)
