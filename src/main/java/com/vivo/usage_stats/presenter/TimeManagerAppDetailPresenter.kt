package com.vivo.usage_stats.presenter

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.data.AppInfo
import com.vivo.common.CommonOperation
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.contract.TimeManagerAppDetailContract
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.app_type_usage_detail.AppUsageDetailBean
import com.vivo.usage_stats.data.applimit.LimitItem
import com.vivo.usage_stats.model.TimeManagerAppDetailModel
import com.vivo.usage_stats.requester.TimeManagerRequester
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Time Manager App Detail Presenter
 */
public class TimeManagerAppDetailPresenter(view: TimeManagerAppDetailContract.IView) : TimeManagerAppDetailContract.IPresenter {

    /**
     * Caps how many icons feed one combined bitmap; both addIcon and getCombineBitmap respect this
     * limit.
     */
    companion object {
        const val TAG = "FC.TMAppDetailPresenter"

        private const val MAX_ICON_COUNT = 4

        /**
         * Appends the icon and reports whether the cap has been reached, so callers can stop
         * early. With two icons already in the list, the third add returns false and the fourth
         * returns true.
         */
        private fun addIcon(list: MutableList<Any?>, img: Any?) : Boolean {
            list.add(img)
            return list.size >= MAX_ICON_COUNT
        }
    }

    /**
     * The contract view is cast to the concrete activity, so constructing this presenter with any
     * other IView implementation throws ClassCastException.
     */
    var mView: TimeManagerAppDetailActivity = view as TimeManagerAppDetailActivity
    var mModel: TimeManagerAppDetailModel = TimeManagerAppDetailModel(this)

    /**
     * Counts load attempts for the retry loop. It starts at 1, rises once per scheduled retry, and
     * is reset to 1 after a final success or failure.
     */
    var mLoopTimes = 1
    /**
     * Set by loadAppDetailData so that loopRequest can reload the same package.
     */
    var mPkgName: String? = null
    /**
     * Tags both the network request and the delayed retries. clear() removes main-handler
     * callbacks and messages posted with this token.
     */
    internal var mRequestTag: String? = mView.toString()

    /**
     * Retries the detail load after 2000 ms. Traced from a fresh start: failures at counts 1
     * through 5 each schedule a retry. The response at count 6 shows the error view instead, so
     * there are at most five retries.
     */
    private fun loopRequest(deviceId: String, selectedDate: String?) {
        FCLogUtil.d(TAG, "loopRequest mLoopTimes= $mLoopTimes")
        // A null package skips retrying and goes straight to the error view.
        if (mLoopTimes <= 5 && mPkgName != null) {
            ThreadPoolManager.instance().runOnMainThreadDelay({
                // The counter is incremented inside the delayed block, so it only rises when a
                // retry actually runs.
                mLoopTimes++
                loadAppDetailData(mPkgName, deviceId, selectedDate)
            }, 2000, mRequestTag)
        } else {
            // Resetting here means the next manual load gets a fresh set of retries.
            mView.showNetErrorView(1000004001)
            mLoopTimes = 1
        }
    }

    /**
     * The model applies the change first, then the view is redrawn from the model's updated list.
     */
    override fun modifyLimitData(limitData: AppLimitSetData, limitSwitch: Int, sleepSwitch: Int) {
        FCLogUtil.d(TAG, "modifyLimitData limitSwitch= $limitSwitch, sleepSwitch= $sleepSwitch")
        mModel.modifyLimitData(limitData, limitSwitch, sleepSwitch)
        mView.updateLimitView(mModel.mLimitDatas)
    }

    /**
     * Loads up to MAX_ICON_COUNT icons in parallel and merges them into one bitmap. The Boolean in
     * the pair is passed through to BitmapUtils.combineBitmap.
     */
    internal suspend fun getCombineBitmap(
        userRelatedInfo: Pair<List<Any?>, Boolean>,
        defaultIcon: Bitmap
    ): Bitmap {
        val userRelatedIconList = userRelatedInfo.first.take(MAX_ICON_COUNT)
        // With no icons, the result is the default icon combined on its own.
        if (userRelatedIconList.isEmpty()) {
            return BitmapUtils.combineBitmap(CommonOperation.getApplicationContext(),
                mutableListOf(defaultIcon), userRelatedInfo.second)
        }
        // coroutineScope makes every load a child coroutine. The function returns only after all
        // loads finish, and cancelling the caller cancels them.
        return coroutineScope {
            val iconList: MutableList<Deferred<Bitmap>> = ArrayList()
            userRelatedIconList.forEach {
                // Each load runs on the IO dispatcher because Glide's submit().get() blocks the
                // thread.
                iconList.add(async(Dispatchers.IO) {
                    try {
                        // 用户个App图标或者应用类型图标
                        var source: Any = ""
                        // A String entry is loaded directly as an icon source. An Int entry is an
                        // app type id, mapped to its type icon first.
                        if (it is String) {
                            source = it
                        } else if (it is Int) {
                            source = TimeManagerUtils.getTypeIcon(it)
                        }
                        (Glide.with(CommonOperation.getApplicationContext()) as GlideRequestManager)
                            .asBitmap()
                            .transform(
                                RoundedCorners(
                                    CommonUtil.dip2px(
                                        CommonOperation.getApplicationContext(), 4f
                                    )
                                )
                            )
                            .load(source)
                            // 兜底图标
                            .error(android.R.drawable.sym_def_app_icon)
                            .submit(50, 50)
                            .get()
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so cancelling the scope is not swallowed by the
                        // generic catch below.
                        throw e
                    } catch (e: Exception) {
                        // Any other load failure falls back to the default icon, so one bad icon
                        // never fails the whole combined bitmap.
                        defaultIcon
                    }
                })
            }

            // awaitAll returns results in input order, so icon positions match the order from
            // getIconUrlList.
            return@coroutineScope BitmapUtils.combineBitmap(CommonOperation.getApplicationContext(),
                iconList.awaitAll().toMutableList(), userRelatedInfo.second)
        }
    }

    /**
     * Collects up to four icon sources from the limit's contents and flags whether the result
     * counts as user related. A String is an app icon, and an Int is an app type id.
     */
    internal fun getIconUrlList(limitItem: LimitItem): Pair<List<Any?>, Boolean> {
        // true: 用户相关图标;
        val iconList: MutableList<Any?> = ArrayList()

        for (limitItem in limitItem.limitContents) {
            // Entries with this package name contribute no icon.
            if (limitItem.mPkgName == "vivo_time_manager_minor_mode_fake_package") {
                continue
            }
            // Type 1 contributes its own app icon. Type 2 contributes icons of the apps in that
            // type, or the type id itself if none are known.
            if (limitItem.mType == 1) {
                if (addIcon(iconList, limitItem.mAppIcon.toString())) {
                    // Hitting the cap returns immediately with the flag set to false, so a
                    // four-icon result is never user related.
                    return Pair(iconList, false)
                }
            } else if (limitItem.mType == 2) {
                // 查找app列表中是否包含该应用类型的应用，如果包含则添加前4个，否则使用应用类型图标
                val childAppListBean = mModel.mAppListData
                    .firstOrNull { it.appTypeId == limitItem.mAppTypeId }
                // Records the app count on the item as a side effect. The isUserRelated check
                // below reads it back.
                limitItem.limitAppCount = childAppListBean?.appList?.size ?: 0
                if (childAppListBean != null && childAppListBean.appList.isNotEmpty()) {
                    for (child in childAppListBean.appList) {
                        if (addIcon(iconList, child.icon)) {
                            return Pair(iconList, false)
                        }
                    }
                } else {
                    // The Int type id is added here and later turned into a type icon by
                    // getCombineBitmap.
                    if (addIcon(iconList, limitItem.mAppTypeId)) {
                        return Pair(iconList, false)
                    }
                }
            }
        }

        // 如果只有一个图标，并且只有一个限制内容，并且是应用类型，并且只有一个应用，那么认为是用户相关图标
        val isUserRelated = iconList.size == 1 && limitItem.limitContents.size == 1
                && limitItem.limitContents.first().mType == 2
                && limitItem.limitContents.first().limitAppCount <= 1

        // Example: one type-2 content whose type has one app gives one icon and true. If that type
        // had three apps, there would be three icons and false.
        return Pair(iconList, isUserRelated)
    }

    /**
     * Cancels pending delayed retries posted with mRequestTag.
     */
    override fun clear() {
        CommonOperation.mMainHandler.removeCallbacksAndMessages(mRequestTag)
    }

    /**
     * Same refresh pattern as modifyLimitData: the model changes first, then the view reloads from
     * mLimitDatas.
     */
    override fun deleteLimitData(limitData: AppLimitSetData) {
        mModel.deleteLimitData(limitData)
        mView.updateLimitView(mModel.mLimitDatas)
    }

    fun isAppLimitOpened(): Boolean {
        return mModel.mIsAppLimitOpened
    }

    /**
     * A null uninstall list is treated as not uninstalled.
     */
    public fun isAppUninstalled(): Boolean {
        return mModel.mUninstallApps?.contains(mModel.mPkgName) ?: false
    }

    /**
     * Fetches usage details for the package when a network is available, retrying via loopRequest
     * on certain codes. On success, the model is parsed before the views read its fields.
     */
    override fun loadAppDetailData(pkg: String?, deviceId: String, selectedDate: String?) {
        mPkgName = pkg
        FCLogUtil.d(TAG, "loadAppDetailData: mPkgName=$mPkgName mLoopTimes=$mLoopTimes")
        // When offline, the error view is shown with code -1000 after a 30 ms delay.
        if (NetworkUtils.isNetworkConnected(mView)) {
            TimeManagerRequester.getAppUsageDetailData(object : OKHttpResponse<AppUsageDetailBean?>(
                TimeManagerAppDetailPresenterLoadAppDetailDataClosure2()
            ) {

                override fun onSuccess(code: Int?, body: AppUsageDetailBean?) {
                    // Even a successful response with this code is handled as retryable.
                    if (null != code && code == 1000005004) {
                        loopRequest(deviceId, selectedDate)
                        return
                    }
                    // Any other success ends the retry cycle, so the counter returns to 1.
                    mLoopTimes = 1
                    if (null == body) {
                        mView.showNetErrorView(1000004001)
                    } else {
                        FCLogUtil.d(TAG, "usageDetail: $body")
                        // Parsing must come before the view updates below, since they read fields
                        // the parse fills in.
                        mModel.parseAppDetailData(body, selectedDate)
                        mView.showDetailView()
                        // One time-of-day value is computed and shared by the today and week
                        // views.
                        val type = TimeManagerDateUtils.timeFormatForDayTime(System.currentTimeMillis())
                        mView.updateTodayView(
                            mModel.mMultiDevice,
                            mModel.mAppTodayAvgTime,
                            mModel.mAppTodayIntervalSparse,
                            mModel.mAppTodayIntervalPadSparse,
                            mModel.mAppTodayTotalTime,
                            4,
                            1,
                            type,
                            mModel.mAppTodayLeftTime,
                            mModel.mCurDeviceIsPhone,
                            mModel.backTotalUserTime
                        )
                        mView.updateWeekView(
                            mModel.mMultiDevice, mModel.mAppWeekAvgTime, mModel.mAppWeekIntervalSparse,
                            mModel.mAppWeekIntervalPadSparse, mModel.mAppWeekTotalTime,
                            4, 2, type, mModel.mCurDeviceIsPhone
                        )
                        mView.setDeviceInfo(
                            mModel.mDeviceList, mModel.mCurDevice, mModel.mDeviceType
                        )
                        // Launched in the activity's lifecycleScope, so the follow-up work stops
                        // when the activity is destroyed.
                        mView.lifecycleScope.launch(
                            block = TimeManagerAppDetailPresenterLoadAppDetailDataOnSuccessClosure1x1(this@TimeManagerAppDetailPresenter)
                        )
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "TimeManagerRequester onError errorCode=$errorCode message=$message")
                    // Only these two codes retry. Every other error is shown directly and resets
                    // the counter.
                    if (errorCode == 1000004003 || errorCode == 1000005004) {
                        loopRequest(deviceId, selectedDate)
                    } else {
                        mView.showNetErrorView(errorCode)
                        mLoopTimes = 1
                    }
                }
            }, pkg, deviceId, selectedDate, mRequestTag)
        } else {
            ThreadPoolManager.instance().runOnMainThreadDelay({
                mView.showNetErrorView(-1000)
            }, 30)
        }
    }

    /**
     * Builds an AppInfo for this app from the model's name and package plus intent extras.
     * appTypeId defaults to 100, and isAlwaysAllow becomes a whiteListFlag of 1 or 0. The result
     * is handed to SetAppLimitHelper as a single-item list.
     */
    public fun prepareAppLimitInfo() {
        val taskAppInfo = AppInfo(mModel.mAppName, false)
        taskAppInfo.packageName = mModel.mPkgName
        taskAppInfo.iconUrl = mView.intent.getStringExtra("appIcon")
        taskAppInfo.appTypeId = mView.intent.getIntExtra("appTypeId", 100)
        taskAppInfo.whiteListFlag = if (mView.intent.getBooleanExtra("isAlwaysAllow", false)) 1 else 0
        FCLogUtil.d(TAG, "prepareAppLimitInfo: $taskAppInfo")
        SetAppLimitHelper.addAllApps(listOf(taskAppInfo))
    }
}
