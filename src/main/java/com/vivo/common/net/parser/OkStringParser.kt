package com.vivo.common.net.parser

/** data as text: a JSON string as it is, an object or array as its JSON. */
open class OkStringParser : OkBaseParser<String>() {
    override fun parseData(data: Any?): String? = dataText(data)
}
