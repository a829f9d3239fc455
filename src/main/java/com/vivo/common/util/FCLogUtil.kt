/*
 * Wraps VLog with a fixed tag prefix. When mWriteToFile is set, it also copies messages to a file
 * through LogCaptureUtil. e always logs, and d, i, v and w log because DEBUG is true. dCus and dny
 * depend on flags that are false as set, so they output nothing.
 */
package com.vivo.common.util

import android.os.Build
import vivo.util.VLog

object FCLogUtil {
    private const val DEBUG_NEWYEAR = false
    private const val DEBUG_CUSTOMLAYOUT = false
    private const val DEBUG = true
    private const val IS_DEBUG = false
    /**
     * This field is public and mutable and is checked on every call, so changing it takes effect
     * at once for every method except dCus.
     */
    var mWriteToFile = false
    private val IS_LOG_CTRL_OPEN = true
    private val ENG = Build.TYPE == "eng"
    /**
     * Prepended to each tag sent to VLog, while the file copy receives the bare tag.
     */
    private var LOG_TAG = "_V_FCP:"

    fun e(tag: String?, msg: String) {
        VLog.e(LOG_TAG + tag, msg)
        if (mWriteToFile) {
            LogCaptureUtil.writeToLogFile(tag, msg)
        }
    }

    fun e(tag: String?, msg: String?, e: Exception?) {
        VLog.e(LOG_TAG + tag, msg, e)
        if (mWriteToFile) {
            LogCaptureUtil.writeToLogFile(tag, msg)
        }
    }

    fun d(tag: String?, msg: String) {
        if (DEBUG || IS_DEBUG) {
            VLog.d(LOG_TAG + tag, msg)
        }
        if (mWriteToFile) {
            LogCaptureUtil.writeToLogFile(tag, msg)
        }
    }

    fun dCus(tag: String?, msg: String) {
        if ((DEBUG && DEBUG_CUSTOMLAYOUT) || IS_DEBUG) {
            VLog.d(LOG_TAG + tag, msg)
        }
    }

    fun dny(tag: String?, msg: String) {
        if (DEBUG_NEWYEAR) {
            // Goes through d, so when enabled the message also reaches the file like a normal
            // debug line.
            FCLogUtil.d(tag, msg)
        }
    }

    fun getStackTraceString(e: Throwable?): String {
        return android.util.Log.getStackTraceString(e)
    }

    fun i(tag: String?, msg: String) {
        if (DEBUG) {
            VLog.i(LOG_TAG + tag, msg)
        }
        if (mWriteToFile) {
            LogCaptureUtil.writeToLogFile(tag, msg)
        }
    }

    fun v(tag: String?, msg: String) {
        if (DEBUG || IS_DEBUG) {
            VLog.v(LOG_TAG + tag, msg)
        }
        if (mWriteToFile) {
            LogCaptureUtil.writeToLogFile(tag, msg)
        }
    }

    fun w(tag: String?, msg: String) {
        if (DEBUG || IS_DEBUG) {
            VLog.w(LOG_TAG + tag, msg)
        }
        if (mWriteToFile) {
            LogCaptureUtil.writeToLogFile(tag, msg)
        }
    }

}
