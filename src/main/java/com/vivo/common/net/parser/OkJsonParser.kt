package com.vivo.common.net.parser

import com.google.gson.Gson
import com.vivo.common.net.response.HttpBaseResponseBean
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Turns data into T with Gson. T is read from the subclass's declaration, so callers write
 * `object : OkJsonParser<X>() {}` or a named subclass.
 */
abstract class OkJsonParser<T> : OkBaseParser<T>() {

    private val type: Type = dataType(javaClass)

    override fun parseData(data: Any?): T? {
        val text = dataText(data) ?: return null
        return if (type == String::class.java) {
            @Suppress("UNCHECKED_CAST")
            text as T
        } else {
            gson.fromJson<T>(text, type)
        }
    }

    /**
     * Parses the data of a response that was already read: a [HttpBaseResponseBean], or the
     * answer's JSON text. With a key, the member of data under that key is parsed instead.
     */
    fun parseSync(url: String?, response: Any?, key: String? = null): T? {
        var data: Any? = when (response) {
            null -> null
            is HttpBaseResponseBean -> response.data
            is String -> JSONObject(response).let { if (it.has("code")) it.opt("data") else it }
            else -> response
        }
        if (data != null && data !is JSONObject && data !is JSONArray && data !is String) {
            data = JSONTokener(gson.toJson(data)).nextValue()
        }
        if (key != null) {
            data = (data as? JSONObject)?.opt(key)
        }
        if (data == null || data == JSONObject.NULL) return null
        return parseData(data)
    }

    companion object {
        private val gson = Gson()

        private fun dataType(clazz: Class<*>): Type {
            var c: Class<*> = clazz
            while (c.superclass != OkJsonParser::class.java) {
                c = c.superclass
            }
            return (c.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        }
    }
}
