/*
 * Decides whether notification settings may be opened for a package. canJump returns false only
 * when the package is a system app that is not on a fixed allow list. isSystemApp looks the
 * package up through PackageManager and inspects its flag bits. The allow list is a mutable
 * ArrayList in the companion, filled once when the companion initializes and shared by every
 * instance. getInstance lazily creates one shared instance.
 */
package com.vivo.usage_stats.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.vivo.common.util.FCLogUtil

/**
 *  introduction: 系统应用是否能设置通知管理
 */
class SystemNoticeApp {
    companion object {
        const val TAG = "SystemNoticeApp"

        @Volatile
        private var sInstance: SystemNoticeApp? = null

        /**
         * This uses double-checked locking. The volatile field lets the unsynchronized first check
         * see a fully built instance, and the second check inside the lock stops two threads from
         * each creating one.
         */
        fun getInstance(): SystemNoticeApp  {
            if (sInstance == null) {
                synchronized(SystemNoticeApp::class.java) {
                    if (sInstance == null) sInstance = SystemNoticeApp()
                }
            }
            return sInstance!!
        }


        /**
         * 系统应用中可以设置"通知"的软件（允许用户手动停上通知支持跳转）
         */
        var SYSTEM_APP_CAN_SET_NOTICE: ArrayList<String> = ArrayList()

        /**
         * Runs once when the companion initializes, before the list is first read. The list is a
         * public var ArrayList, so other code can still replace or change it later.
         */
        init {
            SYSTEM_APP_CAN_SET_NOTICE.add("com.evmerel.cloud")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.game")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.weather")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.evmerel.calendar")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.evmerel.theme")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.evmerel.appstore")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.iqoo.secure")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.bbkmusic")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.VideoPlayer")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.email")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.email")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.phone")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.mms")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.contacts")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.Tips")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.chaozh.iReader")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.space")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.easyshare")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.browser")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.notes")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.qreader")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.gallery")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.agent")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.BBKClock")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.appstore")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.vending")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.chrome")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.android.bbksoundrecorder")
            SYSTEM_APP_CAN_SET_NOTICE.add("com.vivo.wallet")
        }
    }

    // 是否是可设置应用内通知展示的系统APP
    private fun isForbidAPP(pkg: String?): Boolean {
        // A null pkg is not in the list, so it counts as forbidden.
        return !SYSTEM_APP_CAN_SET_NOTICE.contains(pkg)
    }

    /**
     * A non-system package gives true, a listed system package gives true, and an unlisted system
     * package gives false. A package that cannot be found is treated as non-system, so it also
     * gives true.
     */
    fun canJump(context: Context, pkg: String?): Boolean {
        return !(isSystemApp(context, pkg) && isForbidAPP(pkg))
    }

    // 是否是系统应用
    fun isSystemApp(context: Context, pkg: String?): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            val packageManager: PackageManager =
                context.applicationContext.packageManager
            // Any failure is caught and logged, such as a null pkg hitting !! or a package that is
            // not installed. packageInfo then stays null and the method returns false.
            packageInfo = packageManager.getPackageInfo(pkg!!, 0)
        } catch (e: Throwable) {
            FCLogUtil.i(TAG, e.message.toString())
        }
        var isSystem = false
        // Each check masks applicationInfo.flags with one ApplicationInfo flag and compares the
        // result to 1. FLAG_SYSTEM has the value 1, so a set bit makes that check true.
        if (packageInfo != null) {
            val isUpdatedSystemApp =
                packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 1
            val isSystemApp =
                packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 1
            isSystem = isUpdatedSystemApp || isSystemApp
        }
        return isSystem
    }


}
