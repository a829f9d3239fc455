/*
 * Debounces clicks with four independent timers, one per action. Each check returns true when at
 * least its delay has passed since the previous check of that same action. Every check records the
 * current time whether or not it passes, so steady taps keep extending the block. For example,
 * taps every 500 ms against the 600 ms delay are rejected after the first. The first check of an
 * action passes, because its timestamp starts at 0.
 */
package com.vivo.common.util

object FastDoubleClickUtils {


    /**
     * Delays in milliseconds, compared against the gap since the last check.
     */
    private const val MIN_CLICK_DELAY_TIME = 600
    private const val MIN_CLICK_DELAY_TIME_FOR_CHANGE_NOTIFY_MODE = 600
    private const val MIN_CLICK_DELAY_TIME_FOR_SAVE_DISABLE_TIME = 800
    private const val MIN_CLICK_DELAY_TIME_FOR_START_SCAN = 1000

    private var lastClickTime: Long = 0
    private var mLastClickTimeForChangeNotifyMode: Long = 0
    private var mLastClickTimeForSaveDisableTime: Long = 0
    private var mLastClickTimeForStartScan: Long = 0

    /**
     * A getter that updates state, so every read counts as a click and should happen once per tap.
     */
    val isNoFastClickForChangeNotifyMode: Boolean
        get() {
            var flag = false
            val time = System.currentTimeMillis()
            val timeDiff = time - mLastClickTimeForChangeNotifyMode
            if (timeDiff >= MIN_CLICK_DELAY_TIME_FOR_CHANGE_NOTIFY_MODE) {
                flag = true
            }
            mLastClickTimeForChangeNotifyMode = time
            return flag
        }

    val isNoFastClickForStartScan: Boolean
        get() {
            var flag = false
            val time = System.currentTimeMillis()
            val timeDiff = time - mLastClickTimeForStartScan
            if (timeDiff >= MIN_CLICK_DELAY_TIME_FOR_START_SCAN) {
                flag = true
            }
            mLastClickTimeForStartScan = time
            return flag
        }

    fun isNoFastClick(): Boolean {
        var flag = false
        val time = System.currentTimeMillis()
        val timeDiff = time - lastClickTime
        if (timeDiff >= MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        lastClickTime = time
        return flag
    }

    /**
     * With the 800 ms delay, taps 700 ms apart give false, and the timestamp still moves to the
     * later tap.
     */
    val isNoFastClickForSaveDisableTime: Boolean
        get() {
            var flag = false
            val time = System.currentTimeMillis()
            val timeDiff = time - mLastClickTimeForSaveDisableTime
            if (timeDiff >= MIN_CLICK_DELAY_TIME_FOR_SAVE_DISABLE_TIME) {
                flag = true
            }
            mLastClickTimeForSaveDisableTime = time
            return flag
        }
}
