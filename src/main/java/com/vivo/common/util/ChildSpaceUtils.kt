package com.vivo.common.util

import android.content.Context
import android.os.UserManager

/**
 * The child's space on a parent's phone: a separate user of the device. Looking it up and removing
 * it go through the system's user calls, which only a system app may make; where the system
 * refuses, the space counts as absent and stays.
 */
object ChildSpaceUtils {

    fun isUserExist(userId: Int, context: Context): Boolean = try {
        val userManager = context.getSystemService(UserManager::class.java)
        UserManager::class.java.getMethod("getUserInfo", Int::class.javaPrimitiveType)
            .invoke(userManager, userId) != null
    } catch (e: Exception) {
        FCLogUtil.e("ChildSpaceUtils", "isUserExist: ${e.message}")
        false
    }

    fun removeChildSpace(userId: Int, context: Context): Boolean = try {
        val userManager = context.getSystemService(UserManager::class.java)
        UserManager::class.java.getMethod("removeUser", Int::class.javaPrimitiveType)
            .invoke(userManager, userId) as Boolean
    } catch (e: Exception) {
        FCLogUtil.e("ChildSpaceUtils", "removeChildSpace: ${e.message}")
        false
    }
}
