/*
 * Holds text, an optional string array and a flag, with element-wise array equality.
 */
package com.vivo.common.event.type

data class SafeFenceEvent(
    val content: String,
    val params: Array<String>?,
    val isShow: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SafeFenceEvent

        if (content != other.content) return false
        // contentEquals compares arrays element by element and treats two null arrays as equal.
        if (!params.contentEquals(other.params)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        // Hashes the same fields equals compares, so equal events hash alike.
        result = 31 * result + params.contentHashCode()
        return result
    }
}
