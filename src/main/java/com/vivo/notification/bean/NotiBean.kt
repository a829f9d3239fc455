/*
 * Holds one message record in mutable properties, with equals, hashCode, toString and copy
 * generated from all ten constructor properties.
 */
package com.vivo.notification.bean

/**
 * The copy function is shallow, so a copy shares the same extraParam map, and changing that map
 * changes the original's map too.
 */
data class NotiBean(
    var messageId: String,
    var messageType: String,
    var content: String,
    var deeplink: String,
    var messageTime: String,
    var expireTime: String,
    var extraParam: HashMap<String, Any>,
    var currentTime: String,
    var handleStatus: Int,
    var childAccount:String
)
