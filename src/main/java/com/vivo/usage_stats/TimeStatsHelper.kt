/*
 * Fetches one helper type's app usage time figures for a device from the server, falls back to a
 * per-account database copy, and reports readiness to the loading fragment and TimeStatsInstance.
 * checkNetWorkAndLoad either serves a past day held in memory or calls getDataFromServer, whose
 * callbacks schedule a retry through loopRequest or hand the result to an IO coroutine that saves,
 * parses and notifies. On the today helper a success can chain a six-past-days request whose days
 * fill a date-keyed map. Coroutine work runs only when the context is a TimeManagerDetailActivity
 * supplying a scope.
 */
package com.vivo.usage_stats

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vivo.common.CommonOperation
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.UsageStatsDO
import com.vivo.common.database.repository.UsageStatsRepository
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.UsageStatsDataMuilti
import com.vivo.usage_stats.fragment.TimeManagerFragmentLoading
import com.vivo.usage_stats.model.TimeStatsDataModel
import com.vivo.usage_stats.requester.TimeManagerRequester
import com.vivo.usage_stats.utils.TMUtils
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.view.TimeManagerDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Loads the usage time statistics from the server or the local database
 * @param context Context
 * @param type the data type of this helper, one of [TYPE_TODAY] or [TYPE_LAST_SEVEN_DAYS]
 */
class TimeStatsHelper(context: Context?, type: Int) {
    companion object {
        private const val TAG = "FC.TimeStatsHelper"

        /** TODAY and SELECTED_DAY */
        const val TYPE_TODAY = 1

        const val TYPE_LAST_SEVEN_DAYS = 2

        /**
         * Used only as the database row type for the cached six-day list, never as mType in the
         * shown code; notifyHelperReady ignores it.
         */
        const val TYPE_SIX_DAYS = 3

        // The posted steps of notifyFragmentIsSupportSixDays and of checkNetWorkAndLoad without network.
        @JvmStatic fun notifyIsSupportSixDaysTask(helper: TimeStatsHelper, support: Boolean) {
            helper.mFragmentLoadingView?.notifyIsSupportSixDays(support)
        }

        @JvmStatic fun refreshStats(helper: TimeStatsHelper) {
            helper.mFragmentLoadingView?.showFailedView(-1000)
        }
    }

    // data type of this helper, one of [TYPE_TODAY] or [TYPE_LAST_SEVEN_DAYS]
    var mType: Int = -1
    /**
     * Attempt counter for getDataFromServer: 1 on the first request, raised by each scheduled
     * retry and put back to 1 on success, on a non-retryable error and after retries run out.
     */
    var mLoopTimes: Int = 1
    /**
     * Same attempt counter for the six-day request, managed by loopRequestSixDays,
     * sixDaysDataFromServerOnSuccess and resetEveryDayTimeStatsDataMap.
     */
    var mSixDaysLoopTimes: Int = 1

    // save every day TimeStatsData for show single day detail
    private val mEveryDayTimeStatsDataMap: MutableMap<String, UsageStatsDataMuilti> = mutableMapOf()
    /**
     * Set once six-day data is in the map (from server or database); it stops
     * dataFromServerOnSuccess from asking again and lets checkNetWorkAndLoad serve past days from
     * memory.
     */
    private var mHadGetSixDaysTimeStatsData = false

    /**
     * Replaced on every getDataFromServer and getSixDaysDataFromServer call; retries pass the
     * current value back in, and all uses are null-safe so a missing view just skips the update.
     */
    var mFragmentLoadingView: TimeManagerFragmentLoading? = null
    /**
     * These lateinit fields are set only when the constructor receives a non-null context; with a
     * null context they stay unset and mType stays -1, so the helper must not be used for loading.
     */
    lateinit var mContext: Context
    lateinit var mDataModel: TimeStatsDataModel
    lateinit var mUsageStatsRepository: UsageStatsRepository
    /**
     * Must be set before saveDataToDb or saveSixDaysDataToDb; both success handlers assign the
     * current time in milliseconds first.
     */
    lateinit var mUpdateTime: String
    lateinit var mCurrentAccount: String

    // tag attached to every request of this helper
    private var mRequestTag: String? = null

    init {
        if (context != null) {
            FCLogUtil.d(TAG, "constructor context=$context type=$type ")
            mType = type
            mDataModel = TimeStatsDataModel()
            mContext = context
            mUsageStatsRepository = UsageStatsRepository.getInstance(
                    AppDatabase.getInstance().usageStatsDao())
            mCurrentAccount = TMUtils.getCurrentAccountId()
            // the helper with same context, same tag
            mRequestTag = mContext.toString()
        }
    }

    /**
     * request the time stats data from the server, retrying while the server is busy
     * @param fragmentLoadingView TimeManagerFragmentLoading
     * @param deviceId String
     */
    private fun getDataFromServer(fragmentLoadingView: TimeManagerFragmentLoading?, deviceId: String) {
        mFragmentLoadingView = fragmentLoadingView
        FCLogUtil.d(TAG, "getDataFromServer type= $mType  mLoopTimes= $mLoopTimes")
        val callback =
            object : OKHttpResponse<UsageStatsDataMuilti>(object : OkJsonParser<UsageStatsDataMuilti>() {}) {
                override fun onSuccess(code: Int?, t: UsageStatsDataMuilti?) {
                    // This code leads to a retry instead of being parsed; any other code, or a
                    // null code, goes to the IO coroutine with the body.
                    if (code == 1000005004){
                        loopRequest(deviceId)
                    } else {
                        coroutineScope?.launch(Dispatchers.IO) {
                            dataFromServerOnSuccess(t, this@TimeStatsHelper, deviceId)
                        }
                    }

                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG,
                            "onError errorCode=$errorCode message=$message  type=$mType")
                    // Only these two codes are retried; every other error falls back to the
                    // database copy and passes the server's errorCode along as the reported code.
                    if (errorCode == 1000004003 || errorCode == 1000005004) {
                        loopRequest(deviceId)
                    } else {
                        getDataFromDb(errorCode, deviceId)
                        mLoopTimes = 1
                    }
                }
            }
        // Any type other than TYPE_TODAY, including TYPE_LAST_SEVEN_DAYS, requests the "week"
        // range.
        val date = if (mType == TYPE_TODAY) "day" else "week"
        TimeManagerRequester.getTimeUsageStatsData(callback, date, deviceId, mRequestTag)
    }

    private fun getSelectedDateTimeStatsData(selectedDate: String) {
        FCLogUtil.d(TAG, "getSelectedDateTimeStatsData selectedDate= $selectedDate")
        // Keys are each day's appointDate from the six-day data, so selectedDate must use the same
        // format to match.
        val dataMulti = mEveryDayTimeStatsDataMap[selectedDate]
        if (dataMulti != null) {
            mDataModel.mUsageStatsData = dataMulti
        } else {
            FCLogUtil.d(TAG, "getSelectedDateTimeStatsData use empty data")
            // A date the six days lack gets the model's empty data, so the page still shows a day
            // with no figures and reports success.
            mDataModel.mUsageStatsData = mDataModel.mEmptyUsageStatsData
        }
        mDataModel.parseData()
        // Reported as success with code 0 even for empty data, because no request was made.
        notifyHelperReady(true, 0)
    }

    /**
     * 获取最近6天的使用统计数据
     * @param fragmentLoadingView TimeManagerFragmentLoading
     * @param deviceId String
     */
    private fun getSixDaysDataFromServer(fragmentLoadingView: TimeManagerFragmentLoading?, deviceId: String) {
        mFragmentLoadingView = fragmentLoadingView
        FCLogUtil.d(TAG,
                "getSixDaysDataFromServer type= $mType  mSixDaysLoopTimes= $mSixDaysLoopTimes")
        val callback = object : OKHttpResponse<ArrayList<UsageStatsDataMuilti>>(
                object : OkJsonParser<ArrayList<UsageStatsDataMuilti>>() {}) {
            override fun onSuccess(
                code: Int?,
                sixDaysDataMulti: ArrayList<UsageStatsDataMuilti>?
            ) {
                FCLogUtil.d(TAG, "getSixDaysDataFromServer onResponse type= $mType")
                // Same retry rules as the single-day request, but counted in mSixDaysLoopTimes so
                // the two requests don't share attempts.
                if (code == 1000005004) {
                    loopRequestSixDays(deviceId)
                } else {
                    coroutineScope?.launch(Dispatchers.IO) {
                        sixDaysDataFromServerOnSuccess(sixDaysDataMulti, this@TimeStatsHelper, deviceId)
                    }
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG,
                        "getSixDaysDataFromServer onError errorCode=$errorCode message=$message " +
                                " type=$mType")
                if (errorCode == 1000004003 || errorCode == 1000005004) {
                    loopRequestSixDays(deviceId)
                } else {
                    getSixDaysDataFromDb(errorCode, deviceId)
                    // The six-day retry counter starts again after a non-retryable error.
                    mSixDaysLoopTimes = 1
                }
            }
        }
        TimeManagerRequester.getSixDaysTimeUsageStatsData(callback, deviceId, mRequestTag)
    }

    private fun loopRequest(deviceId: String) {
        FCLogUtil.d(TAG, "loopRequest mLoopTimes=$mLoopTimes")
        // Retries while the counter is 1 to 5: the counter goes up inside each delayed runnable,
        // so after the first request and five retries 2000 ms apart it is 6, and the next
        // retryable reply loads the database copy with code 1000004001.
        if (mLoopTimes > 5) {
            getDataFromDb(1000004001, deviceId)
            mLoopTimes = 1
        } else {
            // The delay runs on the main thread and the counter is raised there, not when the
            // retry is scheduled.
            ThreadPoolManager.instance().runOnMainThreadDelay(Runnable {
                mLoopTimes++
                getDataFromServer(mFragmentLoadingView, deviceId)
            }, 2000, "usage_stats")
        }
    }

    private fun loopRequestSixDays(deviceId: String) {
        FCLogUtil.d(TAG, "loopRequest mSixDaysLoopTimes=$mSixDaysLoopTimes")
        // Same limit as loopRequest: one request plus five retries, then the cached six-day list
        // is loaded with code 1000004001.
        if (mSixDaysLoopTimes > 5) {
            getSixDaysDataFromDb(1000004001, deviceId)
            mSixDaysLoopTimes = 1
        } else {
            ThreadPoolManager.instance().runOnMainThreadDelay(Runnable {
                mSixDaysLoopTimes++
                getSixDaysDataFromServer(mFragmentLoadingView, deviceId)
            }, 2000, "usage_stats")
        }
    }

    /**
     * 通知fragment是否支持六日数据
     * @param support Boolean
     */
    fun notifyFragmentIsSupportSixDays(support: Boolean) {
        FCLogUtil.d(TAG, "notifyFragmentIsSupportSixDays support = $support")
        // Posted to the main thread because dataFromServerOnSuccess calls this from an IO
        // coroutine.
        ThreadPoolManager.instance().runOnMainThread(Runnable { notifyIsSupportSixDaysTask(this, support) })
    }

    /**
     * 通知fragment六日数据请求结果
     * @param ready Boolean
     * @param code Int
     */
    fun notifyFragmentSixDayStatsReady(ready: Boolean, code: Int) {
        FCLogUtil.d(TAG, "notifyFragmentSixDayStatsReady code = $code")
        // Calls the view directly on the caller's thread, unlike the posted notifications.
        mFragmentLoadingView?.notifySixDayStatsReady(ready, code)
    }

    /**
     * check network status and load the data; without network the failed view is shown,
     * a cached past day is shown from memory, otherwise the data is requested from the server
     * @param deviceId device id
     * @param selectedDate selected date string
     */
    fun checkNetWorkAndLoad(deviceId: String, selectedDate: String) {
        FCLogUtil.d(TAG, "checkNetWorkAndLoad selectedDate = " + selectedDate +
                ",mHadGetSixDaysTimeStatsData = " + mHadGetSixDaysTimeStatsData)
        // The network check comes first, so even a past day already held in memory is shown only
        // while connected.
        if (NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
            // A past date on the today helper, with the six days loaded, is served from the map
            // without a request; today's date, another helper type, or six days not yet loaded all
            // go to the server.
            if (mType == TYPE_TODAY && mHadGetSixDaysTimeStatsData &&
                !TimeManagerDateUtils.isDateToday(selectedDate)) {
                getSelectedDateTimeStatsData(selectedDate)
            } else {
                getDataFromServer(mFragmentLoadingView, deviceId)
            }
        } else {
            // Without network nothing is requested; after 30 ms the failed view is shown with code
            // -1000.
            ThreadPoolManager.instance().runOnMainThreadDelay(
                    Runnable { refreshStats(this) }, 30)
        }
    }

    /**
     * delete limit set data
     * @param limitSetData AppLimitSetData
     */
    fun deleteLimitSetData(limitSetData: AppLimitSetData) {
        mDataModel.deleteLimitSetData(limitSetData)

    }

    /**
     * Built on each access: the activity's scope when the context is a TimeManagerDetailActivity,
     * otherwise null, and then every ?.launch here is skipped so no data is loaded and no
     * readiness is reported.
     */
    val coroutineScope: CoroutineScope?
        get() {
            var coroutineScope: CoroutineScope? = null
            if (mContext is TimeManagerDetailActivity) {
                coroutineScope = (mContext as TimeManagerDetailActivity).getCoroutineScope()
            }
            return coroutineScope
        }

    /**
     * The code is passed through to readiness so a caller can tell cached data shown after an
     * error from a fresh success with code 0.
     */
    fun getDataFromDb(code: Int, deviceId: String) {
        coroutineScope?.launch(Dispatchers.IO) {
            dataFromDbTask(deviceId, this@TimeStatsHelper, code)
        }
    }

    fun getSixDaysDataFromDb(code: Int, deviceId: String) {
        FCLogUtil.d(TAG, "getSixDaysDataFromDb code = $code")
        coroutineScope?.launch(Dispatchers.IO) {
            sixDaysDataFromDbTask(deviceId, this@TimeStatsHelper, code)
        }
    }

    /**
     * modify limit set data
     * @param limitSetData AppLimitSetData
     */
    fun modifyLimitSetData(limitSetData: AppLimitSetData, newLimitSwitch: Int, newSleepSwitch: Int) {
        mDataModel.modifyLimitSetData(limitSetData, newLimitSwitch, newSleepSwitch)
    }

    fun notifyHelperReady(result: Boolean, code: Int) {
        // Only TYPE_TODAY and TYPE_LAST_SEVEN_DAYS report; any other mType, such as -1 from a null
        // context, notifies nobody.
        when {
            mType == TYPE_TODAY -> TimeStatsInstance.setTodayStatsReady(result, code)
            mType == TYPE_LAST_SEVEN_DAYS -> TimeStatsInstance.setSevenDayStatsReady(result,
                    code)
        }
    }

    /**
     * 重置数据，清空Map保存的数据
     */
    fun resetEveryDayTimeStatsDataMap() {
        FCLogUtil.d(TAG, "resetEveryDayTimeStatsDataMap")
        // mLoopTimes is left alone; clearing the flag and map makes the next today success request
        // the six days again.
        mSixDaysLoopTimes = 1
        mHadGetSixDaysTimeStatsData = false
        mEveryDayTimeStatsDataMap.clear()
        mDataModel.clearAllData()
    }

    /**
     * add the data to the database
     * @param data String
     */
    fun saveDataToDb(data: String) {
        val usageStatsDo = UsageStatsDO(mCurrentAccount, data, mType, mUpdateTime)
        // Deleting before inserting keeps one row per account and type from this helper, which
        // dataFromDbTask reads back with firstOrNull.
        mUsageStatsRepository.deleteDataByAccountAndType(mCurrentAccount, mType) // delete data first
        mUsageStatsRepository.insertUsageStatsData(usageStatsDo)
    }

    /**
     * 保存六日数据到本地数据
     * @param data String
     */
    fun saveSixDaysDataToDb(data: String, type: Int) {
        FCLogUtil.d(TAG, "saveSixDaysDataToDb type = $type")
        val usageStatsDo = UsageStatsDO(mCurrentAccount, data, type, mUpdateTime)
        // The six-day list is stored under the type passed in, which sixDaysDataFromDbTask reads
        // back as TYPE_SIX_DAYS.
        mUsageStatsRepository.deleteDataByAccountAndType(mCurrentAccount, type) // delete data first
        mUsageStatsRepository.insertUsageStatsData(usageStatsDo)
    }

    /**
     * A day's (or the week's) figures came from the server: they are kept in the database for
     * when the server can't be reached, parsed for the page, and on the today helper the six past
     * days are asked for once the server says it has them.
     */
    private fun dataFromServerOnSuccess(data: UsageStatsDataMuilti?, helper: TimeStatsHelper, deviceId: String) {
        if (data == null) {
            // A success callback with no body is handled like an error: the database copy is shown
            // with code 1000004001.
            helper.getDataFromDb(1000004001, deviceId)
            return
        }
        helper.mLoopTimes = 1
        helper.mUpdateTime = System.currentTimeMillis().toString()
        // Saved as JSON before parsing so a later failure can restore exactly this response via
        // dataFromDbTask.
        helper.saveDataToDb(Gson().toJson(data))
        helper.mDataModel.mUsageStatsData = data
        helper.mDataModel.parseData()
        if (helper.mType == TYPE_TODAY) {
            helper.notifyFragmentIsSupportSixDays(data.supportSixDays)
            // The six-day request is made only when the server reports support and the days aren't
            // loaded yet; it is posted to the main thread because this runs on an IO coroutine.
            if (data.supportSixDays && !helper.mHadGetSixDaysTimeStatsData) {
                ThreadPoolManager.instance().runOnMainThread(Runnable {
                    getSixDaysDataFromServer(helper.mFragmentLoadingView, deviceId)
                })
            }
        }
        // Reported after the six-day request is only scheduled, so today's figures never wait for
        // the six days.
        helper.notifyHelperReady(true, 0)
    }

    /** The six past days came from the server: each day is kept by its date for the date picker. */
    private fun sixDaysDataFromServerOnSuccess(
        sixDaysData: ArrayList<UsageStatsDataMuilti>?,
        helper: TimeStatsHelper,
        deviceId: String
    ) {
        if (sixDaysData == null) {
            helper.getSixDaysDataFromDb(1000004001, deviceId)
            return
        }
        helper.mSixDaysLoopTimes = 1
        helper.mUpdateTime = System.currentTimeMillis().toString()
        helper.saveSixDaysDataToDb(Gson().toJson(sixDaysData), TYPE_SIX_DAYS)
        helper.putSixDaysData(sixDaysData)
        // Reports to TimeStatsInstance only; the fragment itself is not called here.
        TimeStatsInstance.setSixDayStatsReady(true, 0)
    }

    /** The server can't be reached: the figures last kept are shown, with the server's [code]. */
    private fun dataFromDbTask(deviceId: String, helper: TimeStatsHelper, code: Int) {
        val kept = helper.mUsageStatsRepository.getDataByAccount(helper.mCurrentAccount, helper.mType)
            .firstOrNull()?.usageMessage
        val data = kept?.let { Gson().fromJson(it, UsageStatsDataMuilti::class.java) }
        FCLogUtil.d(TAG, "dataFromDbTask deviceId=$deviceId code=$code kept=${data != null}")
        // With nothing stored the server's code is reported as a failure, so the fragment can show
        // why loading failed.
        if (data == null) {
            helper.notifyHelperReady(false, code)
            return
        }
        helper.mDataModel.mUsageStatsData = data
        helper.mDataModel.parseData()
        // Success still carries the error code, marking the figures as the stored copy.
        helper.notifyHelperReady(true, code)
    }

    private fun sixDaysDataFromDbTask(deviceId: String, helper: TimeStatsHelper, code: Int) {
        val kept = helper.mUsageStatsRepository.getDataByAccount(helper.mCurrentAccount, TYPE_SIX_DAYS)
            .firstOrNull()?.usageMessage
        val days: ArrayList<UsageStatsDataMuilti>? = kept?.let {
            // The TypeToken keeps the list's element type, which Gson needs to build
            // UsageStatsDataMuilti items instead of plain maps.
            Gson().fromJson(it, object : TypeToken<ArrayList<UsageStatsDataMuilti>>() {}.type)
        }
        FCLogUtil.d(TAG, "sixDaysDataFromDbTask deviceId=$deviceId code=$code kept=${days?.size}")
        // No stored list reports failure with the code; the map and the six-days flag stay as they
        // were.
        if (days == null) {
            TimeStatsInstance.setSixDayStatsReady(false, code)
            return
        }
        helper.putSixDaysData(days)
        TimeStatsInstance.setSixDayStatsReady(true, code)
    }

    private fun putSixDaysData(days: List<UsageStatsDataMuilti>) {
        for (day in days) {
            // Entries already in the map are kept; a later day with the same appointDate
            // overwrites an earlier one.
            mEveryDayTimeStatsDataMap[day.appointDate] = day
        }
        mHadGetSixDaysTimeStatsData = true
        // A past day the six days lack shows empty figures (getSelectedDateTimeStatsData).
        mDataModel.createEmptyDate()
    }

    fun updateFragmentLoadingView(successful: Boolean, code: Int) {
        FCLogUtil.d(TAG, "updateFragmentLoadingView")
        // Posted to the main thread so callers on any thread can report the result; success
        // refreshes the view, failure shows the failed view with the given code.
        ThreadPoolManager.instance().runOnMainThread(Runnable {
            if (successful) {
                mFragmentLoadingView?.updateView()
            } else {
                mFragmentLoadingView?.showFailedView(code)
            }
        })
    }

}
