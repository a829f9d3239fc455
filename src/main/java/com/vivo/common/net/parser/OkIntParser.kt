/*
 * Reads data as an Int: numbers truncated, text parsed, null when unparsable.
 */
package com.vivo.common.net.parser

open class OkIntParser : OkBaseParser<Int>() {
    override fun parseData(data: Any?): Int? = when (data) {
        null -> null
        is Number -> data.toInt()
        else -> data.toString().toIntOrNull()
    }
}
