package com.vivo.notification.bean

/**
 * What a delete asks for: chosen ids and dates, the message type, and whether all messages (0)
 * or all of the type (1) are chosen; -1 chooses none as a whole.
 */
data class NotificationDeleteDataBean(
    var ids: MutableList<Long>?,
    var type: String,
    var choiceDates: MutableList<String>?,
    var all: Int
)
