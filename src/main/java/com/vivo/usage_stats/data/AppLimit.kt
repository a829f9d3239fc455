/*
 * Holds one on/off flag and converts it to and from JSON. buildJson writes the flag as "isOpened"
 * at the top level, but parseAppLimit reads it from inside an "appLimit" object, so a buildJson
 * result must be wrapped under that key before it can be parsed back.
 */
package com.vivo.usage_stats.data

import android.text.TextUtils

import com.vivo.common.util.FCLogUtil

import org.json.JSONException
import org.json.JSONObject

class AppLimit {
    var isOpened = true

    fun buildJson(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(KEY_APP_LIMIT_OPEN, isOpened)
        } catch (e: JSONException) {
            FCLogUtil.e(TAG, "JSONException: " + e.message)
        }
        return jsonObject
    }

    override fun toString(): String {
        return "isOpened: " + isOpened
    }

    companion object {
        const val TAG = "AppLimit"
        private const val KEY_APP_LIMIT_OPEN = "isOpened"
        private const val KEY_APP_LIMIT = "appLimit"
        /**
         * A null or empty string, malformed JSON, or a missing or non-boolean key all give a
         * default instance with isOpened true. Any JSONException is logged and not rethrown.
         */
        fun parseAppLimit(jsonStr: String?): AppLimit {
            val appLimit = AppLimit()
            if (TextUtils.isEmpty(jsonStr)) {
                return appLimit
            }
            try {
                val jsonObject = JSONObject(jsonStr).getJSONObject(KEY_APP_LIMIT)
                appLimit.isOpened = jsonObject.getBoolean(KEY_APP_LIMIT_OPEN)
            } catch (e: JSONException) {
                FCLogUtil.e(TAG, "JSONException: " + e.message)
            }
            FCLogUtil.i(TAG, "parseAppLimit: $appLimit")
            return appLimit
        }
    }
}
