/*
 * Checks for and removes Android users through hidden UserManager methods reached by reflection.
 * Each found Method object is cached in the object, so a lookup repeats only while it keeps
 * failing. Both user calls fetch the UserManager again from the given context and store it in
 * shared state before invoking. Any exception is logged and turned into false. getUfsid returns
 * SystemPropertiesUtil.ufsid unchanged.
 */
package com.vivo.common.util

import android.content.Context
import android.os.UserManager

import java.lang.reflect.Method

object UserUtils {
    private const val TAG = "FC.ChildSpaceManager"

    private var mUserManager: UserManager? = null
    private var mGetUserInfoMethod: Method? = null
    private var mRemoveUserMethod: Method? = null

    fun getUfsid(): String {
        return SystemPropertiesUtil.ufsid
    }

    /**
     * A user counts as existing when getUserInfo returns a non-null object for the id. A missing
     * service, a failed lookup or an invocation error all give false instead of throwing.
     */
    fun isUserExist(userId: Int, context: Context): Boolean {
        return try {
            mUserManager =
                context.getSystemService("user") as UserManager
            // getUserInfo is a hidden UserManager API, so it is looked up by reflection
            if (mGetUserInfoMethod == null) {
                val classType = mUserManager!!.javaClass
                mGetUserInfoMethod = classType.getMethod("getUserInfo", Int::class.java)
            }
            val obj = mGetUserInfoMethod!!.invoke(mUserManager, userId)
            if (obj != null) {
                FCLogUtil.d(TAG, "isUserExisttrue")
                true
            } else {
                false
            }
        } catch (e: Exception) {
            FCLogUtil.d(TAG, "$e")
            false
        }
    }

    /**
     * Returns the Boolean that removeUser gives back. If the method can't be found, the call
     * throws, or the result isn't a Boolean, the exception is logged and the result is false.
     */
    fun removeChildSpace(userId: Int, context: Context): Boolean {
        try {
            mUserManager =
                context.getSystemService("user") as UserManager
            // removeUser is a hidden UserManager API, so it is looked up by reflection
            if (mRemoveUserMethod == null) {
                val classType = mUserManager!!.javaClass
                mRemoveUserMethod = classType.getMethod("removeUser", Int::class.java)
            }
            val `object` = mRemoveUserMethod!!.invoke(mUserManager, userId)
            return `object` as Boolean
        } catch (e: Exception) {
            FCLogUtil.d(TAG, "$e")
            return false
        }
    }
}
