/*
 * Holds two required strings plus two untyped optional values defaulting to null.
 */
package com.vivo.common.event.type

data class MessageHandleEvent(
    val messageId: String,
    val showStatus: String,
    val cancelLimit: Any? = null,
    val interval: Any? = null
)
