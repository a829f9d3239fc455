/*
 * Stores the sleep-period settings and round-trips them through JSON. The settings are a mode
 * switch, screen gray, an app alert, a never-saved flag, and start and end times in milliseconds.
 * buildJson emits all six as a flat object, while parseSleepTime reads them from inside a
 * "sleepTime" object. Callers must therefore wrap the built object under that key. Parsing fills a
 * fresh default instance field by field.
 */
package com.vivo.usage_stats.data

import android.text.TextUtils

import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.utils.TimeManagerDateUtils

import org.json.JSONException
import org.json.JSONObject

class SleepTime {
    var isOpened = false// 睡眠模式开关
    var isScreenGrayOpened = false// 睡眠期间是否屏幕变灰
    /**
     * The field is internal, so code outside the module reads and writes it through
     * isAppForbiddenOpened and setAppForbiddenOpened.
     */
    internal var appForbiddenOpened =  true //睡眠期间是否弹出应用提示框
    var isNeverSaveData = true //是否从未保存过数据
    /**
     * The default end time is earlier in the day than the start time, so the default period (23:00
     * to 07:00) spans midnight.
     */
    var startTime: Long = 82800000 //睡眠时段，毫秒，默认23 : 00 开始
    var endTime: Long = 25200000 //睡眠时段，毫秒，默认07 : 00 结束
    /**
     * The JSON keys "appForbiddenOpened" and "screenGrayOpened" differ from the property names.
     * parseSleepTime reads the same keys, so both sides must change together.
     */
    fun buildJson(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(KEY_SLEEP_TIME_MODE_SWITCH, isOpened)
            jsonObject.put(KEY_SLEEP_TIME_APP_ALERT_SWITCH, appForbiddenOpened)
            jsonObject.put(KEY_SLEEP_TIME_GRAY_SWITCH, isScreenGrayOpened)
            jsonObject.put(KEY_SLEEP_TIME_ON_TIME, startTime)
            jsonObject.put(KEY_SLEEP_TIME_OFF_TIME, endTime)
            jsonObject.put(KEY_SLEEP_TIME_NEVER_SAVE_DATA, isNeverSaveData)
        } catch (e: JSONException) {
            FCLogUtil.e(TAG, "JSONException: " + e.message)
        }
        return jsonObject
    }

    fun isAppForbiddenOpened(): Boolean {
        return appForbiddenOpened
    }

    fun setAppForbiddenOpened(isAppForbiddenOpened: Boolean) {
        appForbiddenOpened = isAppForbiddenOpened
    }

    /**
     * Both times are formatted through TimeManagerDateUtils.timeFormat. isNeverSaveData is not
     * printed.
     */
    override fun toString(): String {
        return "isOpened: " + isOpened + " isScreenGrayOpened: " + isScreenGrayOpened +
                " isAppForbiddenOpened: " + appForbiddenOpened + " startTime: " + TimeManagerDateUtils.timeFormat(startTime) +
                " endTime: " + TimeManagerDateUtils.timeFormat(endTime)
    }

    companion object {
        const val TAG = "SleepTime"
        private const val KEY_SLEEP_TIME = "sleepTime"
        private const val KEY_SLEEP_TIME_MODE_SWITCH = "isOpened"
        private const val KEY_SLEEP_TIME_APP_ALERT_SWITCH = "appForbiddenOpened"
        private const val KEY_SLEEP_TIME_GRAY_SWITCH = "screenGrayOpened"
        private const val KEY_SLEEP_TIME_ON_TIME = "startTime"
        private const val KEY_SLEEP_TIME_OFF_TIME = "endTime"
        private const val KEY_SLEEP_TIME_NEVER_SAVE_DATA = "isNeverSaveData"

        /**
         * 睡眠时段结束是否需要提示框
         */
        val SLEEP_TYPE_END = 0 // 睡眠时段结束
        /**
         * Like SLEEP_TYPE_END, this is a plain val rather than const. Java callers therefore reach
         * it through the Companion getter, not as a static field.
         */
        val SLEEP_TYPE_START_AND_APP_FORBID = 1 // 睡眠时段开始并开启了应用提示
        /**
         * Fields are assigned in order, so a missing or mistyped key stops parsing at that point.
         * For example, if "screenGrayOpened" is absent, isOpened and appForbiddenOpened take the
         * JSON values, while the gray flag, the times (23:00 and 07:00) and isNeverSaveData keep
         * their defaults. The exception is only logged. Null or empty input returns all defaults.
         */
        fun parseSleepTime(jsonStr: String?): SleepTime {
            val sleepTime = SleepTime()
            if (TextUtils.isEmpty(jsonStr)) {
                return sleepTime
            }
            try {
                // The settings must sit under a "sleepTime" object. A top-level object like the
                // one buildJson returns throws here and leaves every field at its default.
                val jsonObject = JSONObject(jsonStr).getJSONObject(KEY_SLEEP_TIME)
                sleepTime.isOpened = jsonObject.getBoolean(KEY_SLEEP_TIME_MODE_SWITCH)
                // This setter stores the value read from the JSON.
                sleepTime.setAppForbiddenOpened(jsonObject.getBoolean(KEY_SLEEP_TIME_APP_ALERT_SWITCH))
                sleepTime.isScreenGrayOpened = jsonObject.getBoolean(KEY_SLEEP_TIME_GRAY_SWITCH)
                sleepTime.startTime = jsonObject.getLong(KEY_SLEEP_TIME_ON_TIME)
                sleepTime.endTime = jsonObject.getLong(KEY_SLEEP_TIME_OFF_TIME)
                sleepTime.isNeverSaveData = jsonObject.getBoolean(KEY_SLEEP_TIME_NEVER_SAVE_DATA)
            } catch (e: JSONException) {
                FCLogUtil.e(TAG, "JSONException: " + e.message)
            }
            FCLogUtil.i(TAG, "parseSleepTime: $sleepTime")
            return sleepTime
        }
    }
}
