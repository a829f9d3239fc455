/*
 * Reads the theme color wheel, the global color mode flag and the primary color from the
 * ThemeIconManager singleton, looking up each method by name through reflection on every call. Any
 * exception is logged and replaced by a fallback: an empty array, false or null.
 */
package com.vivo.common.manager

import com.vivo.common.util.FCLogUtil
import com.vivo.framework.themeicon.ThemeIconManager

object SystemColorManager {

    const val TAG = "FC.SystemColorManager"

    /**
     * Created on first access; that access happens inside each try block, so a failure here also
     * yields the fallback.
     */
    private val mInstance: ThemeIconManager by lazy {
        ThemeIconManager.getInstance()
    }

    /**
     * 获取色盘
     */
    fun getCurrentSystemColor(): IntArray {
        return try {
            val method =
                ThemeIconManager::class.java.getMethod("getSystemColorWheelIntArray")
            method.invoke(mInstance) as IntArray
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getCurrentSystemColor error: $e")
            IntArray(0)
        }
    }

    /**
     * 获取全局取色
     */
    fun getSystemGlobalColorEnable(): Boolean {
        return try {
            val method =
                ThemeIconManager::class.java.getMethod("isEnableSystemColorMode")
            method.invoke(mInstance) as Boolean
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "isEnableSystemColorMode error: $e")
            false
        }
    }

    /**
     * 获取主题色
     */
    fun getSystemPrimaryColor(): Int? {
        try {
            val method =
                ThemeIconManager::class.java.getMethod("getSystemPrimaryColor")
            return method.invoke(mInstance) as Int
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getSystemPrimaryColor error: $e")
        }
        return null
    }
}
