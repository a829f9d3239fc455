/*
 * Keeps one shared pair of TimeStatsHelper instances, created with mode 1 (today) and mode 2
 * (seven days), and routes load requests, readiness reports and limit changes to them.
 * loadTodayAndSevenDayData creates any missing helper and starts loading on each. Each side's
 * result arrives through its ready setter, and the helpers' loading views are updated only after
 * both flags have been set. Limit changes go to both helpers, while six-day notices go only to the
 * today helper. clearInstance drops both helpers and flags, so the next access rebuilds them.
 */
package com.vivo.usage_stats

import android.content.Context

import com.vivo.common.CommonOperation
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.data.AppLimitSetData

object TimeStatsInstance {
    const val TAG = "FC.TimeStatsInstance"

    /**
     * Volatile so the double-checked creation in getTimeStatsHelper publishes a fully built helper
     * to other threads.
     */
    @Volatile
    var sTodayTimeStatsHelper: TimeStatsHelper? = null
    /**
     * Null means this side has not reported yet; true or false is the reported outcome.
     */
    var sTodayStatsReady: Boolean? = null

    @Volatile
    var sSevenDaysTimeStatsHelper: TimeStatsHelper? = null
    var sSevenDayStatsReady: Boolean? = null

    /**
     * Creates the helper without locking on the first call. The context is used only at creation,
     * and later calls return the existing instance whatever context they pass.
     */
    fun getTodayTimeStatsHelper(context: Context?): TimeStatsHelper? {
        if (sTodayTimeStatsHelper == null) {
            sTodayTimeStatsHelper = TimeStatsHelper(
                context,
                1
            )
        }
        return sTodayTimeStatsHelper
    }

    fun getSevenDaysTimeStatsHelper(context: Context?): TimeStatsHelper? {
        if (sSevenDaysTimeStatsHelper == null) {
            sSevenDaysTimeStatsHelper = TimeStatsHelper(
                context,
                2
            )
        }
        return sSevenDaysTimeStatsHelper
    }

    /**
     * Type 1 returns the same field as getTodayTimeStatsHelper and type 2 the seven-day one; any
     * other type returns null. The inner null check inside the lock stops a thread that waited on
     * the lock from replacing an instance another thread just created.
     */
    fun getTimeStatsHelper(context: Context?, type: Int): TimeStatsHelper? {
        when (type) {
            1 -> {
                if (sTodayTimeStatsHelper == null) {
                    synchronized(this) {
                        if (sTodayTimeStatsHelper == null) {
                            sTodayTimeStatsHelper = TimeStatsHelper(
                                context,
                                1
                            )
                        }
                    }
                }
                return sTodayTimeStatsHelper
            }

            2 -> {
                if (sSevenDaysTimeStatsHelper == null) {
                    synchronized(this) {
                        if (sSevenDaysTimeStatsHelper == null) {
                            sSevenDaysTimeStatsHelper = TimeStatsHelper(
                                context,
                                2
                            )
                        }
                    }
                }
                return sSevenDaysTimeStatsHelper
            }

            else -> return null
        }
    }

    /**
     * Example: today reports true while the seven-day flag is still null, so checkBothLoadFinish
     * does nothing. When the seven-day side later reports false, both helpers receive isLoadFinish
     * false with that later code.
     */
    fun setTodayStatsReady(ready: Boolean, code: Int) {
        sTodayStatsReady = ready
        checkBothLoadFinish(code)
    }

    fun setSevenDayStatsReady(ready: Boolean, code: Int) {
        sSevenDayStatsReady = ready
        checkBothLoadFinish(code)
    }

    /**
     * The today helper's daily map is reset before its reference is dropped. Resetting both flags
     * to null makes the next load wait again for two reports. Pending main-handler callbacks and
     * messages with the token "usage_stats" are also removed.
     */
    fun clearInstance() {
        FCLogUtil.d(TAG, "clearInstance")
        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.resetEveryDayTimeStatsDataMap()
        }
        sTodayTimeStatsHelper = null
        sSevenDaysTimeStatsHelper = null
        sTodayStatsReady = null
        sSevenDayStatsReady = null
        CommonOperation.mMainHandler.removeCallbacksAndMessages("usage_stats")
    }

    private fun checkBothLoadFinish(code: Int) {
        FCLogUtil.d(
            TAG, ("============checkBothLoadFinish"
                + " sTodayStatsReady=" + sTodayStatsReady
                + " sSevenDayStatsReady=" + sSevenDayStatsReady)
        )
        var isLoadFinish = false
        // Acts only once both sides have reported, even if one of them reported false.
        if (sTodayStatsReady != null && sSevenDayStatsReady != null) {
            if (sTodayStatsReady!! && sSevenDayStatsReady!!) {
                isLoadFinish = true
            }
            // 今日数据沿用7天数据的平均时长
            if (sTodayTimeStatsHelper != null && (sTodayTimeStatsHelper!!.mDataModel != null)
                && sSevenDaysTimeStatsHelper?.mDataModel != null) {
                // Skipped if the seven-day helper or its mDataModel is null while the today model
                // exists.
                sTodayTimeStatsHelper!!.mDataModel!!.mTotalAvgTime =
                    sSevenDaysTimeStatsHelper?.mDataModel!!.mTotalAvgTime
            }
            // Both helpers get the same isLoadFinish and the code from whichever ready setter ran
            // last.
            if (sTodayTimeStatsHelper != null) {
                sTodayTimeStatsHelper!!.updateFragmentLoadingView(isLoadFinish, code)
            }
            if (sSevenDaysTimeStatsHelper != null) {
                sSevenDaysTimeStatsHelper!!.updateFragmentLoadingView(isLoadFinish, code)
            }
        }
    }

    /**
     * 首次加载UI的入口
     *
     * @param context      context
     * @param mSelectId    选中项的id
     * @param selectedDate 选中的日期
     */
    fun loadTodayAndSevenDayData(
        context: Context, mSelectId: String = "",
        selectedDate: String
    ) {
        FCLogUtil.d(TAG, "loadTodayAndSevenDayData selectedDate = $selectedDate")
        // A missing helper is created with the given context and starts loading at once. The today
        // helper is started before the seven-day one.
        if (sTodayTimeStatsHelper == null) {
            sTodayTimeStatsHelper = TimeStatsHelper(
                context,
                1
            )
        }
        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.checkNetWorkAndLoad(mSelectId, selectedDate)
        }

        if (sSevenDaysTimeStatsHelper == null) {
            sSevenDaysTimeStatsHelper = TimeStatsHelper(
                context,
                2
            )
        }
        if (sSevenDaysTimeStatsHelper != null) {
            sSevenDaysTimeStatsHelper!!.checkNetWorkAndLoad(mSelectId, selectedDate)
        }
    }

    /**
     * 通知页面是否支持6天数据
     */
    fun notifyIsSupportSixDays(support: Boolean) {
        // Goes only to the today helper, and does nothing if it has not been created.
        FCLogUtil.d(TAG, "notifyIsSupportSixDays support = $support")
        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.notifyFragmentIsSupportSixDays(support)
        }
    }

    /**
     * 6天数据加载完成后通知页面
     */
    fun setSixDayStatsReady(ready: Boolean, code: Int) {
        FCLogUtil.d(
            TAG, ("setSixDayStatsReady ready = " + ready
                + " , code = " + code)
        )
        // Like the six-day support notice, this reaches only the today helper.
        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.notifyFragmentSixDayStatsReady(ready, code)
        }
    }

    /**
     * 更新应用限制数据
     */
    fun modifyLimitSetData(
        limitData: AppLimitSetData?,
        newLimitSwitch: Int, newSleepSwitch: Int
    ) {
        // A null limitData leaves both helpers unchanged.
        if (limitData == null) {
            return
        }

        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.modifyLimitSetData(limitData, newLimitSwitch, newSleepSwitch)
        }
        if (sSevenDaysTimeStatsHelper != null) {
            sSevenDaysTimeStatsHelper!!.modifyLimitSetData(limitData, newLimitSwitch, newSleepSwitch)
        }
    }

    /**
     * 删除应用限制数据
     */
    fun deleteLimitSetData(limitData: AppLimitSetData?) {
        // A null limitData is ignored; otherwise each existing helper drops the entry.
        if (limitData == null) {
            return
        }

        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.deleteLimitSetData(limitData)
        }
        if (sSevenDaysTimeStatsHelper != null) {
            sSevenDaysTimeStatsHelper!!.deleteLimitSetData(limitData)
        }
    }

    /**
     * 主动重置每日数据
     */
    fun resetEveryDayTimeStatsDataMap() {
        FCLogUtil.d(TAG, "resetEveryDayTimeStatsDataMap")
        // Pending main-handler work with the token "usage_stats" is removed first. The today
        // helper is then told the six-day data is not ready, with a fixed code, before its daily
        // map is reset. The seven-day helper is left untouched.
        CommonOperation.mMainHandler.removeCallbacksAndMessages("usage_stats")
        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.notifyFragmentSixDayStatsReady(
                false, 1000004001
            )
        }
        if (sTodayTimeStatsHelper != null) {
            sTodayTimeStatsHelper!!.resetEveryDayTimeStatsDataMap()
        }
    }
}
