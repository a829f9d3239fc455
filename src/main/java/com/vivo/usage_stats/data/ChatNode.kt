/*
 * Pairs a node id with a long value in a mutable data class.
 */
package com.vivo.usage_stats.data

data class ChatNode(
    /**
     * 节点id
     */
    var id: Int,

    var value: Long
)
