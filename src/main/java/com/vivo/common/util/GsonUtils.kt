/*
 * Wraps one shared Gson that keeps field names unchanged. fromObject converts a value to another
 * type by writing it to JSON and parsing that text back, so fields are matched by name.
 */
package com.vivo.common.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.lang.reflect.Type

object GsonUtils {
    val globalGson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

    // 对象经json转换为指定类型
    fun fromObject(data: Any?, type: Type): Any? {
        val gson = globalGson!!
        val responseData: String = gson.toJson(data)
        // Fields with no match in the target type are dropped in the round trip.
        return gson.fromJson(responseData, type)
    }

    // json字符串 转为指定类型的对象
    fun fromString(s: String, type: Type): Any? {
        val gson = globalGson!!
        return gson.fromJson(s, type)
    }

    // 类型转换为字符串
    fun toJson(data: Any?): String {
        return globalGson.toJson(data)
    }
}
