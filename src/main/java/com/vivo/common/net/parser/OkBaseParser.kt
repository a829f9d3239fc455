package com.vivo.common.net.parser

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the backend's answer {"code": .., "msg": .., "data": ..}: keeps code and msg, and turns
 * data into T.
 */
abstract class OkBaseParser<out T> {
    var code: Int = -1
    var msg: String? = null

    fun parseResponse(response: String?): T? {
        val json = JSONObject(response ?: "")
        code = json.optInt("code", -1)
        msg = if (json.isNull("msg")) null else json.optString("msg")
        return parseData(if (json.isNull("data")) null else json.get("data"))
    }

    /** data is a JSONObject, a JSONArray, a String, a Number or a Boolean; null when absent. */
    protected abstract fun parseData(data: Any?): T?

    protected fun dataText(data: Any?): String? = when (data) {
        null -> null
        is JSONObject, is JSONArray -> data.toString()
        else -> data.toString()
    }
}
