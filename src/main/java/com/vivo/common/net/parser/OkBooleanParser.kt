/*
 * Reads data as a Boolean: booleans as they are, any other value through Kotlin's
 * String.toBoolean.
 */
package com.vivo.common.net.parser

open class OkBooleanParser : OkBaseParser<Boolean>() {
    override fun parseData(data: Any?): Boolean? = when (data) {
        null -> null
        is Boolean -> data
        else -> data.toString().toBoolean()
    }
}
