package com.vivo.common.util

/**
 * Reads a system property as a number through android.os.SystemProperties.getInt; a property that
 * is unset, not a number or unreadable gives 0.
 */
object SystemPropertiesHelper {

    fun getIntProperty(key: String): Int {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                .invoke(null, key, 0) as Int
        } catch (e: Exception) {
            0
        }
    }
}
