package com.vivo.mine.bean

/**
 * A bind-result message: its id, its type (who was notified of the bind) and the bound child.
 */
data class BindResult(
    var messageId: String? = null,
    var messageType: String? = null,
    var extraParam: BindResultExtra? = null
)
