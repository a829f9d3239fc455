/*
 * Keeps the package-name lists that decide which apps are timed, all as shared mutable state in
 * the companion object. The companion's init fills the lists with built-in defaults and builds
 * NOT_LIMIT_APPS as the union of the white, filter and limit lists. setSpecialAppList then
 * replaces any list whose JSON key gives a non-empty array and rebuilds that union. needLimit
 * answers from the union, so it follows the config only after setSpecialAppList has run.
 * getInstance returns one lazily created instance, which holds no state of its own.
 */
package com.vivo.usage_stats.data

import com.vivo.common.util.FCLogUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 配置信息
 */
class ConfigData private constructor() {

    companion object {
        private val TAG = "ConfigData"
        /**
         * Volatile so a thread passing the unlocked null check sees a fully built instance, not a
         * half-published one.
         */
        @Volatile
        private var sInstance: ConfigData? = null

        /**
         * 延时可用时长（毫秒）
         */
        val DELAY_CAN_USE_TIME = 15 * 60 * 1000L

        /**
         * 获取单例
         */
        fun getInstance(): ConfigData? {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops a second thread that passed the outer check from building
            // another instance.
            if (sInstance == null) {
                synchronized(ConfigData::class.java) {
                    if (sInstance == null) sInstance = ConfigData()
                }
            }
            // Not null by this point, even though the return type allows null.
            return sInstance
        }


        /**
         * 有图标白名单
         */
        var WHITE_APPS_WITH_LAUNCHER_ICON: ArrayList<String> = ArrayList()


        /**
         * 有图标需要过滤的app名单
         */
        var FILTER_APPS_WITH_LAUNCHER_ICON: ArrayList<String> = ArrayList()


        /**
         * 无图标需要计时的app名单
         */
        var LIMIT_APPS_WITHOUT_LAUNCHER_ICON: ArrayList<String> = ArrayList()


        /**
         * 无图标需要有时间限制的app名单
         */
        var TIME_APPS_WITHOUT_LAUNCHER_ICON:ArrayList<String> = ArrayList()


        /**
         * 不需要计时的app名单
         */
        var NOT_LIMIT_APPS: List<String> = ArrayList()


        /**
         * Runs once, after the list initialisers above it, because Kotlin runs companion
         * initialisers in declaration order. The MutableList casts work because NOT_LIMIT_APPS
         * still holds the ArrayList it was created with. TIME_APPS_WITHOUT_LAUNCHER_ICON is not
         * part of the union.
         */
        init {
            //有图标白名单
            WHITE_APPS_WITH_LAUNCHER_ICON.add("com.vivo.childrenmode")
            //简洁桌面
            WHITE_APPS_WITH_LAUNCHER_ICON.add("com.vivo.simplelauncher")
            //手机锁屏
            WHITE_APPS_WITH_LAUNCHER_ICON.add("com.android.bbk.lockscreen3")

            //需要过滤的app
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.vivo.agent")
            //拨号
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.android.dialer")
            //联系人
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.android.contacts")
            //信息
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.android.mms")
            //时钟
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.android.BBKClock")
            //设置
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.android.settings")
            //权限管理
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.iqoo.secure")
            //子女信使
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.vivo.familycare.local")
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.vivo.screentimeappstimeouttest")
            FILTER_APPS_WITH_LAUNCHER_ICON.add("com.vivo.screentimeusagetest")

            // 无图标需要计时的app名单
            LIMIT_APPS_WITHOUT_LAUNCHER_ICON.add("com.vivo.hybrid")


            (NOT_LIMIT_APPS as MutableList<String>).addAll(WHITE_APPS_WITH_LAUNCHER_ICON)
            (NOT_LIMIT_APPS as MutableList<String>).addAll(FILTER_APPS_WITH_LAUNCHER_ICON)
            (NOT_LIMIT_APPS as MutableList<String>).addAll(LIMIT_APPS_WITHOUT_LAUNCHER_ICON)
        }

        /**
         * Returns an empty list when the key is absent. It also returns an empty list when
         * getJSONArray throws because the value is not an array; that JSONException is logged.
         */
        private fun getJsonList(jsonObject: JSONObject, key: String): ArrayList<String> {
            val list = ArrayList<String>()
            try {
                if (jsonObject.has(key)) {
                    val jsonArray = jsonObject.getJSONArray(key)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        list.add(jsonArray[i] as String)
                    }
                }
            } catch (e: JSONException) {
                FCLogUtil.e(TAG, "getJsonList: ${e.message}")
            }
            return list
        }

        /**
         * 判断是否需要计时的app
         */
        fun needLimit(pkg: String): Boolean {
            // Exact match by linear scan: with the defaults, needLimit("com.android.dialer") is
            // false and any unlisted package gives true.
            return !NOT_LIMIT_APPS.contains(pkg)
        }

        /**
         * A missing or empty array keeps the current list, so config can replace a list but never
         * empty it. The union is rebuilt from the current three lists, whether or not they were
         * replaced.
         */
        fun setSpecialAppList(configJson: JSONObject) {
            //有桌面图标白名单
            val whiteAppsWithLauncherIcon = ConfigData.getJsonList(configJson, "white_apps_with_launcher_icon");
            if(whiteAppsWithLauncherIcon.size > 0){
                ConfigData.WHITE_APPS_WITH_LAUNCHER_ICON.clear()
                ConfigData.WHITE_APPS_WITH_LAUNCHER_ICON.addAll(whiteAppsWithLauncherIcon)
            }

            //有图标需要过滤的app名单
            val filterAppsWithLauncherIcon = ConfigData.getJsonList(configJson, "filter_apps_with_launcher_icon");
            if(filterAppsWithLauncherIcon.size > 0){
                ConfigData.FILTER_APPS_WITH_LAUNCHER_ICON.clear()
                ConfigData.FILTER_APPS_WITH_LAUNCHER_ICON.addAll(filterAppsWithLauncherIcon)
            }

            //无图标需要计时的app名单
            val limitAppsWithoutLauncherIcon = ConfigData.getJsonList(configJson, "limit_apps_without_launcher_icon");
            if(limitAppsWithoutLauncherIcon.size > 0){
                ConfigData.LIMIT_APPS_WITHOUT_LAUNCHER_ICON.clear()
                ConfigData.LIMIT_APPS_WITHOUT_LAUNCHER_ICON.addAll(limitAppsWithoutLauncherIcon)
            }

            //无图标需要有时间限制的app名单
            val timeAppsWithoutLauncherIcon = ConfigData.getJsonList(configJson, "time_apps_without_launcher_icon");
            // Stored, but not folded into NOT_LIMIT_APPS below, so this list has no effect on
            // needLimit.
            if(timeAppsWithoutLauncherIcon.size > 0){
                ConfigData.TIME_APPS_WITHOUT_LAUNCHER_ICON.clear()
                ConfigData.TIME_APPS_WITHOUT_LAUNCHER_ICON.addAll(timeAppsWithoutLauncherIcon)
            }

            //不需要计时的app名单
            val notLimitApps = ArrayList<String>()
            notLimitApps.addAll(WHITE_APPS_WITH_LAUNCHER_ICON)
            notLimitApps.addAll(FILTER_APPS_WITH_LAUNCHER_ICON)
            notLimitApps.addAll(LIMIT_APPS_WITHOUT_LAUNCHER_ICON)
            NOT_LIMIT_APPS = notLimitApps
        }
    }
}
