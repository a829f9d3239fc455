/*
 * Wraps android.util.Log so each message is tagged with the "_V_FCP:" prefix and, while
 * mWriteToFile is set, is also passed to LogCaptureUtil.writeToLogFile with the bare tag.
 * Compile-time flags gate each level: DEBUG enables d, e, i, v and w, while DEBUG_CUSTOMLAYOUT and
 * DEBUG_NEWYEAR, both false, silence dCus and dny.
 */
package com.vivo.common.util

import android.os.Build
import android.util.Log

object LogUtil {
    private const val DEBUG = true
    private const val DEBUG_CUSTOMLAYOUT = false
    private const val DEBUG_NEWYEAR = false
    /**
     * Public and mutable, so any caller can switch file capture on or off at runtime; it is read
     * on every gated log call.
     */
    var mWriteToFile = false
    private const val IS_DEBUG = false
    private val IS_LOG_CTRL_OPEN = true

    private val ENG = Build.TYPE == "eng"

    private var LOG_TAG = "_V_FCP:"

    /**
     * The tag becomes LOG_TAG + tag, e.g. "Main" logs under "_V_FCP:Main", and a null tag yields
     * "_V_FCP:null".
     */
    fun d(tag: String?, msg: String) {
        if (DEBUG) {
            Log.d(LOG_TAG + tag, msg)
            if (mWriteToFile) {
                LogCaptureUtil.writeToLogFile(tag, msg)
            }
        }
    }

    /**
     * Routes through i with a "FCPluginManager/" prefix, so tag "X" would log as
     * "_V_FCP:FCPluginManager/X".
     */
    fun dCus(tag: String?, msg: String) {
        if (DEBUG_CUSTOMLAYOUT) {
            LogUtil.i("FCPluginManager/$tag", msg)
        }
    }

    fun dny(tag: String?, msg: String) {
        if (DEBUG_NEWYEAR) {
            Log.d(LOG_TAG + tag, msg)
        }
    }

    fun e(tag: String?, msg: String) {
        if (DEBUG) {
            Log.e(LOG_TAG + tag, msg)
            if (mWriteToFile) {
                LogCaptureUtil.writeToLogFile(tag, msg)
            }
        }
    }

    fun e(tag: String?, msg: String?, e: Exception?) {
        if (DEBUG) {
            Log.e(LOG_TAG + tag, msg, e)
            if (mWriteToFile) {
                LogCaptureUtil.writeToLogFile(tag, msg)
            }
        }
    }

    /**
     * Returns placeholder text instead of the trace when DEBUG is off.
     */
    fun getStackTraceString(e: Throwable?): String {
        return if (DEBUG) {
            Log.getStackTraceString(e)
        } else "debug was pass"
    }

    fun i(tag: String?, msg: String) {
        if (DEBUG) {
            Log.i(LOG_TAG + tag, msg)
            if (mWriteToFile) {
                LogCaptureUtil.writeToLogFile(tag, msg)
            }
        }
    }

    fun v(tag: String?, msg: String) {
        if (DEBUG) {
            Log.v(LOG_TAG + tag, msg)
            if (mWriteToFile) {
                LogCaptureUtil.writeToLogFile(tag, msg)
            }
        }
    }

    fun w(tag: String?, msg: String) {
        if (DEBUG) {
            Log.w(LOG_TAG + tag, msg)
            if (mWriteToFile) {
                LogCaptureUtil.writeToLogFile(tag, msg)
            }
        }
    }
}
