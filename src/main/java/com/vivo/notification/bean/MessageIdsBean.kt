package com.vivo.notification.bean

/**
 * The ids of the messages that a delete may take, by date: {date1:[id1,id2],date2:[id3]...}.
 */
data class MessageIdsBean(
    var idMap: MutableMap<String, MutableList<Long>>?
)
