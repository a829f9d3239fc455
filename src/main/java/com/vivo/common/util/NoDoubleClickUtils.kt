/*
 * Reports whether this call comes within 500 ms of the previous call; every call resets the
 * reference time, even one reported as a double click.
 */
package com.vivo.common.util

object NoDoubleClickUtils {

    private const val SPACE_TIME = 500
    private var lastClickTime: Long = 0

    fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isClick2: Boolean = currentTime - lastClickTime <= SPACE_TIME
        lastClickTime = currentTime
        return isClick2
    }
}
